/*
 * Static readers for the device id, the telephony network codes, build strings and the screen
 * width. Each call queries the system again, and nothing is cached. Telephony values fall back to
 * the empty string when the service or the operator code is missing.
 */
package com.tortalin.android.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device sent with requests.
 */
public class DeviceUtil {

	/**
	 * The device's id (ANDROID_ID); null when it has none.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = telephony(context);
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	private static String networkOperator(Context context) {
		TelephonyManager tm = telephony(context);
		String op = tm == null ? null : tm.getNetworkOperator();
		// Normalised to empty so that the two code splitters below never see null.
		return op == null ? "" : op;
	}

	/**
	 * The first three digits of the network operator code.
	 */
	public static String getMobileCountryCode(Context context) {
		String op = networkOperator(context);
		// For an operator code of "12345" this gives "123"; a code shorter than three characters
		// gives empty.
		return op.length() >= 3 ? op.substring(0, 3) : "";
	}

	/**
	 * The digits after the country code.
	 */
	public static String getMobileNetworkCode(Context context) {
		String op = networkOperator(context);
		// Needs more than three characters: "12345" gives "45", and a code of exactly three gives
		// empty.
		return op.length() > 3 ? op.substring(3) : "";
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	public static String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getDeviceString() {
		// Every space, including any inside the manufacturer, model or release, becomes a hyphen,
		// so the result is one token with no spaces.
		return (Build.MANUFACTURER + "-" + Build.MODEL + "-Android-" + Build.VERSION.RELEASE).replace(' ', '-');
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Raw pixels, not density-independent units.
		return dm.widthPixels;
	}
}
