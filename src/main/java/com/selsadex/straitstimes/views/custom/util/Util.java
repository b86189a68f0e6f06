/*
 * Static helpers shared across the app: conversion of date strings between fixed SimpleDateFormat
 * patterns, string tests on section names and media types, HTTP Basic authorization header maps,
 * network checks, view-ID generation and small window tweaks. There is no instance state. The only
 * shared mutable state is the atomic counter behind generateViewId and the static credential
 * fields, which the header builders read on every call. Many helpers catch exceptions, print the
 * stack trace and return a default such as an empty string, false, 0 or null, so callers must
 * treat those defaults as failure. Date helpers build a new formatter on each call and use the
 * device default time zone and locale unless a method sets otherwise.
 */
package com.selsadex.straitstimes.views.custom.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.straitstimes.model.ArticleHeader;
import com.selsadex.straitstimes.model.ArticleView;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	/**
	 * Read only by getPrintSectionCacheTime, which turns these 15 minutes into 900000 ms.
	 */
	private static final int PRINT_CACHE_MINUTES = 15;
	public static final long SESSION_INITIAL_DELAY = 1;
	public static final long SESSION_RETRY_DELAY = 20;
	/**
	 * These two fields are mutable and are read on each call to createAuthToken and
	 * createBasicAuthHeader, so assigning them changes every header built afterwards.
	 */
	public static String AUTH_USERNAME = "<api-username>";
	public static String AUTH_PASSWORD = "<api-password>";
	/**
	 * isSTBlue compares colour strings to this value without regard to case.
	 */
	static String ST_COLOR = "#0c2b57";

	public static Date addMinutesToDate(int minutes, Date beforeTime) {
		final long ONE_MINUTE_IN_MILLIS = 60000;// millisecs

		long curTimeInMs = beforeTime.getTime();
		// The constant is a long, so the product is computed in long arithmetic. For example, 15
		// minutes adds 900000 ms, and negative minutes move the time back.
		return new Date(curTimeInMs + (minutes * ONE_MINUTE_IN_MILLIS));
	}

	/**
	 * Returns true only for the six error codes listed below, compared without regard to case.
	 * Null or any other code gives false.
	 */
	public static boolean canLogoutUser(String errorCode) {

		boolean isLogout = false;
		if (errorCode == null) {
			isLogout = false;
		} else if (errorCode
				.equalsIgnoreCase("AuthenticationFailed")
				|| errorCode
						.equalsIgnoreCase("InactiveUserFound")
				|| errorCode
						.equalsIgnoreCase("InvalidServiceCode")
				|| errorCode
						.equalsIgnoreCase("InvalidDeviceCode")
				|| errorCode.equalsIgnoreCase("QuotaExceeded")
				|| errorCode
						.equalsIgnoreCase("TooManyLoginAttempts")) {
			isLogout = true;
		}

		return isLogout;
	}

	public static boolean canShowCouponAlert() {
		boolean canShow = false;
		try {
			Calendar calendar = Calendar.getInstance();
			int hours = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);

			// HOUR_OF_DAY is on a 24-hour clock, so this matches only during the single minute
			// 02:30 of device local time; 14:30 does not match.
			if ((hours == 2 && minutes == 30)) {
				canShow = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return canShow;
	}

	/**
	 * Uppercases the first letter at the start and after each whitespace and leaves every other
	 * character as it is. Non-letters do not use up the pending capital, so "3d printer" becomes
	 * "3D Printer". Null or empty input is returned unchanged.
	 */
	private static String capitalize(String str) {
		String output = "";
		try {
			if (TextUtils.isEmpty(str)) {
				return str;
			}
			final char[] arr = str.toCharArray();
			boolean capitalizeNext = true;
			String phrase = "";
			for (final char c : arr) {
				if (capitalizeNext && Character.isLetter(c)) {
					phrase += Character.toUpperCase(c);
					capitalizeNext = false;
					continue;
				} else if (Character.isWhitespace(c)) {
					capitalizeNext = true;
				}
				phrase += c;
			}
			output = phrase;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	public static boolean containsQueryString(String urlToCheck) {
		boolean contains = false;
		try {
			if (urlToCheck != null) {
				// A URL without '?' yields a single element, so components[1] throws; the
				// exception is caught and false is returned. "a?" also yields one element because
				// split drops trailing empty strings, while "a?b=1" gives true.
				String[] components = urlToCheck.split("\\?");
				String foundQueryParam = components[1];

				if (foundQueryParam != null && foundQueryParam.length() > 0) {
					contains = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contains;
	}

	public static String convertDateFormat(Date date) {
		String dateStr = "";
		try {
			// The month is abbreviated in the default locale and the day is padded to two digits.
			// A null date throws inside the try, so the result is "".
			SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
			dateStr = format.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateStr;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @param displayDensity
	 *            display density
	 * @return A float value to represent px equivalent to dp depending on
	 *         device density
	 */
	public static float convertDpToPixel(float dp, int displayDensity) {
		// 160 dpi is the baseline density. For example, 10dp at 480 dpi gives 30px, and 1.5dp at
		// 240 dpi gives 2.25, which is rounded to 2.
		float px = dp * (displayDensity / 160.0F);
		return Math.round(px);
	}

	/**
	 * Builds a new map on each call. Its Authorization value is "Basic " followed by the Base64 of
	 * "user:password". NO_WRAP keeps a line break out of the header value, and getBytes uses the
	 * platform default charset.
	 */
	public static Map<String, String> createAuthToken() {
		Map<String, String> headersMap = new HashMap<String, String>();
		String auth = AUTH_USERNAME + ":" + AUTH_PASSWORD;
		String basicAuth = "Basic "
				+ Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
		headersMap.put("Authorization", basicAuth);
		return headersMap;
	}

	/**
	 * Produces the same header as createAuthToken from the same static fields.
	 */
	public static Map<String, String> createBasicAuthHeader() {
		Map<String, String> headersMap = new HashMap<String, String>();
		String auth = AUTH_USERNAME + ":" + AUTH_PASSWORD;
		String basicAuth = "Basic "
				+ Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
		headersMap.put("Authorization", basicAuth);
		return headersMap;
	}

	/**
	 * Uses its own fixed credential pair instead of the static fields. If encoding fails, an empty
	 * map is returned.
	 */
	public static Map<String, String> createRemoteLogoutAuthHeader() {
		Map<String, String> headersMap = new HashMap<String, String>();
		try {
			String auth = "<remote-logout-user>:<remote-logout-password>";
			String basicAuth = "Basic "
					+ Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
			headersMap.put("Authorization", basicAuth);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headersMap;
	}

	/**
	 * toDays truncates toward zero, so 47 hours gives 1 day, and a current date earlier than the
	 * login date gives a negative or zero count. A null argument throws, the exception is caught,
	 * and the initial 1 is returned.
	 */
	public static long dateDifference(Date loggedInDateObject, Date currentDate) {
		long daysBetween = 1;
		try {
			long diffInMs = currentDate.getTime() - loggedInDateObject.getTime();

			daysBetween = TimeUnit.MILLISECONDS.toDays(diffInMs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return daysBetween;

	}

	/**
	 * Uses form encoding, so a space becomes '+'. A null input throws inside the try and yields
	 * "".
	 */
	public static String encode(String input) {
		String output = "";
		try {
			output = URLEncoder.encode(input, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	/**
	 * Returns everything after the last '/', trimmed, with any query kept: ".../abc?t=5" gives
	 * "abc?t=5". A trailing slash gives "", and null or text without '/' gives null.
	 */
	public static String extractYoutubeVideoId(String ytUrl) {
		String vId = null;
		if (ytUrl != null && ytUrl.contains("/")) {
			int lastIndex = ytUrl.lastIndexOf("/") + 1;
			vId = ytUrl.substring(lastIndex).trim();
		}
		return vId;

	}

	/**
	 * Replaces " & " first so that "News & Views" becomes "news_views" instead of "news_&_views".
	 * Null gives "".
	 */
	public static String formatCustomPushTitle(String message) {
		String output = "";
		if (message != null) {
			message = output = message.replace(" & ", "_");
			output = message.replace(" ", "_").toLowerCase();
		}
		return output;

	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html) {
		Spanned spanned = null;
		// On N and later, FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument
		// overload used on older versions.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		} else {
			spanned = Html.fromHtml(html);
		}
		return spanned;

	}

	/**
	 * Starts at 1, so the first ID handed out is 1. Because the counter is atomic, concurrent
	 * callers get distinct values.
	 */
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

	/**
	 * Compare-and-set loop: reads the counter, computes the next value and retries if another
	 * thread changed the counter in between. It returns the value read before the increment,
	 * always within 1 to 0x00FFFFFF, and after 0x00FFFFFF the next value is 1.
	 */
	public static int generateViewId() {
		while (true) {
			final int result = sNextGeneratedId.get();
			// aapt-generated IDs have the high byte nonzero; clamp to the range
			// under that.
			int newValue = result + 1;
			if (newValue > 0x00FFFFFF)
				newValue = 1; // Roll over to 1, not 0.
			if (sNextGeneratedId.compareAndSet(result, newValue)) {
				return result;
			}
		}
	}

	/**
	 * Inserts hyphens into an eight-digit yyyyMMdd string. Input that cannot be parsed, including
	 * null, gives "".
	 */
	public static String getAdCoordinateDate(String fDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat expectedFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = "";
		try {
			formattedDate = expectedFormat.format(originalFormat.parse(fDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * The source is parsed in the device zone and formatted in the Singapore zone on a 12-hour
	 * clock, with " SGT" appended. On a device set to UTC, 00:00 becomes 08:00 AM. Text after the
	 * seconds is ignored, because parse reads only from the start of the string.
	 */
	public static String getArticleDisplayDate(String date) {
		SimpleDateFormat originalFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat(
					"MMMM dd, yyyy hh:mm a");
			expectedFormat.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
			formattedDate = expectedFormat.format(originalFormat.parse(date));
			formattedDate = formattedDate + " SGT";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;

	}

	/**
	 * A trailing space is appended on success only; on failure the result is "" with no space.
	 */
	public static String getArticleNewDisplayDate(String date) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat(
					"MMMM dd, yyyy");
			formattedDate = expectedFormat.format(originalFormat.parse(date));
			formattedDate = formattedDate + " ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;

	}

	/**
	 * 24-hour time without a separator, so 13:05 gives "1305".
	 */
	public static String getCurrentTimeHHMM() {
		Date now = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("HHmm");
		return sdfDate.format(now);
	}

	public static String getCurrentTimeStamp() {

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date now = new Date();
		return sdfDate.format(now);
	}

	/**
	 * Returns null when the text does not parse as yyyyMMdd.
	 */
	public static Date getDateFromString(String strDate) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Date convertedDate = null;
		try {
			convertedDate = format.parse(strDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertedDate;
	}

	/**
	 * Joins the capitalized manufacturer and the model with '-', turns spaces into '-' and
	 * URL-encodes the result. For example, "samsung" and "SM G960" give "Samsung-SM-G960".
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String deviceName = capitalize(manufacturer) + "-" + model;
		if (!TextUtils.isEmpty(deviceName)) {
			deviceName = deviceName.replace(" ", "-");
		}
		return Util.encode(deviceName);

	}

	/**
	 * Gives an abbreviated weekday, a two-digit day and a full month name in the default locale,
	 * with no year.
	 */
	public static String getDownloadIssuesDate(String fDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat(
					"EEE dd MMMM");
			formattedDate = expectedFormat.format(originalFormat.parse(fDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	public static String getFolderDateFormat(String fDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat("yyyyMMdd");
			formattedDate = expectedFormat.format(originalFormat.parse(fDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;
	}

	/**
	 * Expects the pair produced by splitDate: element 0 is yyyy-MM-dd and element 1 starts with
	 * HH:mm. A date equal to today yields only the time, or a single space when
	 * shouldAppendTimeZone is false. Any other date yields, for month 03 and day 07, text starting
	 * "MAR 7".
	 */
	public static String getFormattedDateTime(String[] dateAndTime,
			boolean shouldAppendTimeZone) {
		String formattedDataAndTime = "";
		String date = "";
		String time = "";
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String today = df.format(c.getTime());
		// This runs before the branch even when the time is not used, so a malformed time element
		// throws uncaught even when shouldAppendTimeZone is false.
		time = getFormattedTime(dateAndTime[1]);
		if (today.equals(dateAndTime[0])) {
			if (shouldAppendTimeZone) {
				formattedDataAndTime = "" + time;
			} else {
				formattedDataAndTime = "" + " ";
			}
		} else {
			String[] dateSplit = dateAndTime[0].split("-");
			// parseInt drops the leading zero, so day "07" becomes "7".
			date = "" + Integer.parseInt(dateSplit[2]);
			String month = getMonthText(dateSplit[1]);
			date = month + " " + date;
			String year = "" + Integer.parseInt(dateSplit[0]);
			if (shouldAppendTimeZone) {
				formattedDataAndTime = date + "," + " " + year + " " + time;
			} else {
				formattedDataAndTime = date + " ";
			}
		}
		return formattedDataAndTime;
	}

	/**
	 * Converts to a 12-hour clock with an AM or PM SGT suffix: "00:15" gives "12:15 AM SGT",
	 * "12:30" gives "12:30 PM SGT", "13:05" gives "1:05 PM SGT" and "24:00" gives "12:00 AM SGT".
	 * Only the hour is parsed; the minutes are copied as text and any seconds are dropped. Nothing
	 * is caught, so a missing colon or a non-numeric hour throws.
	 */
	public static String getFormattedTime(String time) {
		String finalTime = "";
		String timeArr[] = time.split(":");
		int hour = Integer.parseInt(timeArr[0]);
		if (hour >= 12 && hour != 24) {
			hour = hour != 12 ? hour - 12 : 12;
			timeArr[0] = hour + "";
			finalTime = timeArr[0] + ":" + timeArr[1] + " PM SGT";
		} else {
			hour = hour % 24 == 0 ? 12 : hour;
			finalTime = hour + ":" + timeArr[1] + " AM SGT";
		}
		return finalTime;

	}

	/**
	 * This method is used for calculating actual position of cells of 2 column
	 * in inter section.
	 * 
	 * @param headers
	 *            section headers with their article lists
	 * @return List of positions in global array list with respect to its ads
	 *         index
	 */
	public static List<Integer> getHomeTwoCellPosition(
			List<ArticleHeader> headers) {

		// Counts positions in a flat list where each header takes one slot, followed by one slot
		// per article. In sections not excluded below, the articles at index 1 and 2 are recorded.
		// For two such headers with 3 articles each, the headers sit at 0 and 4, and the result is
		// [2, 3, 6, 7].
		List<Integer> cellPositionList = new ArrayList<Integer>();
		try {
			if (headers != null) {
				int position = 0;
				for (ArticleHeader header : headers) {
					int sectionStoryCount = 0;
					sectionStoryCount = header.getArticleViewList().size();
					position++;
					for (ArticleView articleView : header.getArticleViewList()) {
						// "LATEST" is a case-sensitive substring test, while "Viewpoints" must
						// match exactly.
						if (!header.getTitle().contains("LATEST")
								&& !header.getTitle().equals("Viewpoints")) {
							// indexOf returns the first element equal to this one, so an article
							// appearing twice is given the earlier index.
							int index = header.getArticleViewList().indexOf(
									articleView);
							if ((index % sectionStoryCount == 1)
									|| (index % sectionStoryCount == 2)) {
								cellPositionList.add(position);
							}
						}
						position++;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cellPositionList;

	}

	/**
	 * Today's date as yyyy-MM-dd in the default zone, the same form that isLoggedInForTheDay
	 * compares against.
	 */
	public static String getLoggedInDate() {
		String loginDate = "";
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			long longDate = new Date().getTime();
			loginDate = df.format(longDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginDate;

	}

	/**
	 * Input that matches no case is returned unchanged, so "3" stays "3". Switching on a null
	 * string throws.
	 */
	public static String getMonthText(String monthFromDateNum) {
		switch (monthFromDateNum) {
		case "01":
			monthFromDateNum = "JAN";
			break;
		case "02":
			monthFromDateNum = "FEB";
			break;
		case "03":
			monthFromDateNum = "MAR";
			break;
		case "04":
			monthFromDateNum = "APR";
			break;
		case "05":
			monthFromDateNum = "MAY";
			break;
		case "06":
			monthFromDateNum = "JUN";
			break;
		case "07":
			monthFromDateNum = "JUL";
			break;
		case "08":
			monthFromDateNum = "AUG";
			break;
		case "09":
			monthFromDateNum = "SEP";
			break;
		case "10":
			monthFromDateNum = "OCT";
			break;
		case "11":
			monthFromDateNum = "NOV";
			break;
		case "12":
			monthFromDateNum = "DEC";
			break;
		}
		return monthFromDateNum;
	}

	/**
	 * Strips every non-digit and then parses, so "abc12-3" gives 123. With no digits, or with more
	 * digits than fit in a long, the parse throws, the exception is caught, and 0 is returned.
	 */
	public static long getNumericFromString(String data) {
		long value = 0;
		try {
			if (data != null) {
				value = Long.parseLong(data.replaceAll("[^0-9]", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getPdfCoverDate(String coverStoryDate) {
		String coverDate = "";
		SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("MMM dd, yyyy");
		try {
			coverDate = newFormat.format(sourceFormat.parse(coverStoryDate));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return coverDate;
	}

	public static String getPdfCoverDay(String coverStoryDate) {
		String coverDay = "";
		SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("EEEE");
		try {
			coverDay = newFormat.format(sourceFormat.parse(coverStoryDate));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return coverDay;
	}

	public static String getPdfFolderFormatDate(String originalFormatDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyyMMdd");
		String date = "";
		try {
			date = newFormat.format(originalFormat.parse(originalFormatDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;

	}

	/**
	 * Turns a zero-based index into a one-based number of at least two digits: 0 gives "01", 9
	 * gives "10" and 99 gives "100".
	 */
	public static String getPdfPageNumber(int index) {
		return String.format("%02d", index + 1);
	}

	/**
	 * The input has only weekday, day and month, so the current year is appended before parsing
	 * against the pattern with a year.
	 */
	public static String getPrintDate(String fDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("EEE dd MMMM yyyy");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat("yyyy-MM-dd");
			formattedDate = expectedFormat
					.format(originalFormat.parse(fDate + " "
							+ Calendar.getInstance().get(Calendar.YEAR)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;

	}

	public static String getPrintDisplayDate(String fDate) {
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
		String formattedDate = "";
		try {
			SimpleDateFormat expectedFormat = new SimpleDateFormat(
					"EEE dd MMMM");
			formattedDate = expectedFormat
					.format(originalFormat.parse(fDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formattedDate;

	}

	/**
	 * Computed in int arithmetic as 900000 and then widened to long.
	 */
	public static long getPrintSectionCacheTime() {
		return PRINT_CACHE_MINUTES * 60 * 1000;
	}

	/**
	 * MD5 of today's yyyy-MM-dd date in the default zone plus a fixed suffix, so the value changes
	 * daily. Signum 1 keeps the BigInteger positive, and the width 16 << 1 = 32 pads to 32 hex
	 * digits so leading zeros are kept.
	 */
	public static String getToken() {
		String hash = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String input = format.format(new Date()) + "<token-salt>";
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] inputBytes = input.getBytes(Charset.forName("US-ASCII"));
			digest.update(inputBytes, 0, inputBytes.length);
			byte[] md5Bytes = digest.digest();
			BigInteger bigInt = new BigInteger(1, md5Bytes);

			hash = String.format("%0" + (md5Bytes.length << 1) + "x", bigInt);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;

	}

	public static boolean isAccountView(String viewTag) {
		return (viewTag != null && viewTag.contains("Account")) ? true : false;
	}

	/**
	 * Measures elapsed time, not calendar days. An alert shown at 23:00 and checked at 08:00 the
	 * next day is 9 hours old, so this returns true. A date up to 24 hours in the future also
	 * gives true, because toDays truncates toward zero.
	 */
	public static boolean isAlertShownForTheDay(Date alertShownDate) {
		boolean isShown = false;
		try {

			if (alertShownDate != null) {
				Date currentDate = new Date();
				long diffInMs = currentDate.getTime()
						- alertShownDate.getTime();
				if (TimeUnit.MILLISECONDS.toDays(diffInMs) == 0) {
					isShown = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShown;
	}

	public static boolean isBlogType(String mediaType) {
		return ((!TextUtils.isEmpty(mediaType) && mediaType
				.equalsIgnoreCase("blog")) ? true : false);
	}

	/**
	 * Exact match against either name, ignoring case.
	 */
	public static boolean isBookmarksSection(String sectionName) {
		return (sectionName == null) ? false
				: ((sectionName.equalsIgnoreCase("SAVED") || sectionName
						.equalsIgnoreCase("BOOKMARK")) ? true : false);
	}

	/**
	 * Case-sensitive substring test; null or empty gives false. The other two video-type checks
	 * below work the same way.
	 */
	public static boolean isBrightCoveType(String videoType) {
		return (!TextUtils.isEmpty(videoType)) ? videoType.contains("brightcove")
				: false;
	}

	/**
	 * Case-sensitive substring test, unlike the uppercase-based checks that follow, which also
	 * match names such as "Seafood".
	 */
	public static boolean isEPaperSection(String sectionName) {
		return (sectionName == null) ? false
				: (sectionName.contains("ePaper") ? true : false);
	}

	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str));
	}

	public static boolean isFoodSection(String name) {
		return (name == null) ? false
				: name.toUpperCase().contains("FOOD");
	}

	public static boolean isForumSection(String sectionName) {
		return (sectionName == null) ? false
				: sectionName.toUpperCase().contains("FORUM");
	}

	public static boolean isHomeSection(String sectionName) {
		return (sectionName == null) ? false
				: sectionName.toUpperCase().contains("HOME");
	}

	public static boolean isLatestNewsSection(String sectionName) {
		return (sectionName == null) ? false
				: sectionName.toUpperCase().contains("LATEST");
	}

	public static boolean isLatestStoriesQGroup(String gTitle) {
		return (gTitle != null && gTitle.equalsIgnoreCase("Latest Stories")) ? true
				: false;
	}

	/**
	 * Exact match ignoring case.
	 */
	public static boolean isLiveBlogSection(String sectionName) {
		return (sectionName == null) ? false
				: (sectionName.equalsIgnoreCase("ST NOW") ? true : false);
	}

	/**
	 * Compares the text with today's yyyy-MM-dd date. A null argument throws inside the try and
	 * gives false.
	 */
	public static boolean isLoggedInForTheDay(String loggedInDate) {
		boolean isPresent = false;
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date currentDate = new Date();
			String currentDateString = df.format(currentDate);
			if (loggedInDate.equalsIgnoreCase(currentDateString)) {
				isPresent = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPresent;

	}

	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;

		if (context == null) {
			Log.e("Util",
					"Context is NULL so returning FALSE from here");
			result = false;
		} else {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no active network, so both the null
			// check and isConnected are needed.
			NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Strictly earlier only: equal dates give false, and unparsable input gives false.
	 */
	public static boolean isOlderThanDate(String originalDate, String refDate) {
		boolean isOld = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date originalDateObj = sdf.parse(originalDate);
			Date refDateObj = sdf.parse(refDate);

			isOld = originalDateObj.before(refDateObj);

		} catch (Exception e) {

			e.printStackTrace();
		}
		return isOld;
	}

	public static boolean isPrintEdition(String edition) {
		return (edition != null && edition.contains("Print")) ? true
				: false;
	}

	public static boolean isSTBlue(String color) {
		boolean isBlue = false;
		if (!TextUtils.isEmpty(color) && color.equalsIgnoreCase(ST_COLOR)) {
			isBlue = true;
		}
		return isBlue;

	}

	public static boolean isSearchSection(String sectionName) {
		return (sectionName == null) ? false : (sectionName
				.equalsIgnoreCase("SEARCH") ? true : false);
	}

	public static boolean isTabletBuild() {
		return ("smartphone".equalsIgnoreCase("tablet")) ? true : false;
	}

	public static boolean isTopStoriesSection(Section section) {
		return (section == null) ? false
				: (section.getTitle().equalsIgnoreCase(
						"Top Stories"));
	}

	public static boolean isValidEmail(String email) {
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public static boolean isValidPhoneNumber(String phoneNumber) {
		Pattern pattern;
		Matcher matcher;
		// Exactly eight digits, with no spaces, '+' prefix or separators.
		String MOBILE_PATTERN = "^[0-9]{8}$";
		pattern = Pattern.compile(MOBILE_PATTERN);
		matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

	public static boolean isVimeoVideoType(String videoType) {
		return (!TextUtils.isEmpty(videoType)) ? videoType.contains("vimeo")
				: false;
	}

	public static boolean isWifiAvailable(Context context) {
		boolean isWifi = false;
		if (context == null) {
			Log.e("Util",
					"Context is NULL so returning FALSE from here");
		} else {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			// Checks only the network type, not whether it is connected, unlike
			// isNetworkAvailable.
			if (activeNetwork != null
					&& activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;

			}
		}
		return isWifi;

	}

	public static boolean isYoutubeVideoType(String videoType) {
		return (!TextUtils.isEmpty(videoType)) ? videoType.contains("youtube")
				: false;
	}

	public static void setStatusBarColor(Activity activity, int color) {
		// A colour of 0 is skipped, and below Lollipop nothing changes.
		if (activity != null && color != 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				// draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// The translucent flag must be cleared and the background flag added, or
				// setStatusBarColor has no visible effect.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				// update the color
				window.setStatusBarColor(color);
			}
		}
	}

	/**
	 * Splits an ISO-style date-time at 'T' into the date and time pair that getFormattedDateTime
	 * takes.
	 */
	public static String[] splitDate(String input) {
		return input.split("T");
	}

	public static String stripParamsFromUrl(String urlFromString) {
		String finalUrl = "";
		try {
			if (urlFromString != null) {
				// Returns the text before the first '?', or the whole URL when there is none. Null
				// gives "".
				String[] components = urlFromString.split("\\?");
				finalUrl = components[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return finalUrl;
	}

	/**
	 * Returns the value under the key, or "Unknown Error" when the key is missing or the JSON
	 * cannot be parsed.
	 */
	public static String trimMessage(String json, String key) {
		String trimmedString = "Unknown Error";
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.has(key)) {
				trimmedString = obj.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trimmedString;
	}

}
