package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads error, which no registry here serves.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError: " + message;
    }
}
