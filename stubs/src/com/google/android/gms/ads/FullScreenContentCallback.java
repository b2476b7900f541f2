package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads full-screen callback, which no registry here serves. The
 * stand-in never shows an ad, so it never calls these.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
