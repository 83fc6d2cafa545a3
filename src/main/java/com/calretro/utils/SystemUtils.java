/*
 * Reads the app's version and the SIM's identifiers. A missing package, a null telephony value or
 * a denied permission becomes 0 or an empty string instead of an exception.
 */
package com.calretro.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class SystemUtils {

	/**
	 * The app's version code, or 0 when the package cannot be read.
	 */
	public static int getPFVersionCode(Context context) {
		try {
			// versionCode is the int field; newer Android offers the long form through
			// getLongVersionCode instead.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The SIM's subscriber id, or "" when there is none or the app may not read it.
	 */
	public static String getImsi(Context context) {
		try {
			return orEmpty(telephony(context).getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * The SIM's serial number, or "" when there is none or the app may not read it.
	 */
	public static String getIccid(Context context) {
		try {
			return orEmpty(telephony(context).getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		// Turns null into an empty string, so both SIM readers return only an empty string or a
		// real value.
		return value == null ? "" : value;
	}
}
