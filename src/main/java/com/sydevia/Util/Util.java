/*
 * Holds shared static promotion fields and checks network connectivity, clearing the promotion
 * name whenever no active network is found.
 */
package com.sydevia.Util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	public static String appPromoteName;

	public static String appPromoteUrl;

	public static String appPromoteImg;

	public static String appPromoteDetail;

	public static final String INT_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private static void clearAppPromoteName() {
		appPromoteName = "";
	}

	/**
	 * Expects a ConnectivityManager; any other object makes the cast throw, which is caught and
	 * reported as offline without clearing the name.
	 */
	public static boolean isOnline(Object systemService) {
		try {
			ConnectivityManager cm = (ConnectivityManager) systemService;
			NetworkInfo netInfo = cm.getActiveNetworkInfo();

			if ((netInfo == null) || (!netInfo.isConnectedOrConnecting())) {
				clearAppPromoteName();
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
