/*
 * Helpers the game calls for manifest meta-data, for the channel and app id held in PayConfig, and
 * for unique order ids. An order id joins the current time, the good id and a counter shared by
 * the whole process.
 */
package com.calretro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calretro.config.PayConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class Utility {

	/**
	 * Shared by every caller. incrementAndGet gives concurrent orders distinct numbers.
	 */
	private static final AtomicInteger ORDER_SEQUENCE = new AtomicInteger();

	/**
	 * A manifest meta-data value of the application as a string, or null when it is not there.
	 */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so it is checked
			// before get.
			Object value = info.metaData == null ? null : info.metaData.get(name);
			// toString turns numeric or boolean meta-data into text; an integer 5 becomes "5".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The channel the game is published on (PayConfig.PAYMENT_QUDAO).
	 */
	public static String getMTPid(Activity activity) {
		return PayConfig.PAYMENT_QUDAO;
	}

	/**
	 * The app id the game was given (PayConfig.APP_ID).
	 */
	public static String getMTAppId(Activity activity) {
		return PayConfig.APP_ID;
	}

	/**
	 * A new order id: the time to the second, the good id and a four-digit sequence number, so
	 * that two orders of one good in the same second still differ.
	 */
	public static String createMgParam(Activity activity, String goodId) {
		// A new formatter is made on each call, since SimpleDateFormat is not thread-safe. It uses
		// the device's default time zone.
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		// The counter wraps through % 10000: the 10000th call gives "0000" and the 10001st gives
		// "0001". For good "1002" on the fifth call, the id ends in "10020005".
		return time + goodId + String.format(Locale.US, "%04d", ORDER_SEQUENCE.incrementAndGet() % 10000);
	}
}
