// Stand-in for Google Play services: availability comes from the device's installed packages.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

	private static final int SUCCESS = 0, SERVICE_MISSING = 1;

	/**
	 * Only checks that the package exists; Google's check also tests version and state, returning
	 * other codes.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return SERVICE_MISSING;
		}
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setTitle("Google Play services")
				.setMessage("Google Play services are missing or unusable (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
