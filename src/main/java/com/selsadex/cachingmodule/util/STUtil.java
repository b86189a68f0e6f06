package com.selsadex.cachingmodule.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class STUtil {

	/**
	 * clear all data cache inside application
	 * @param context
	 */
	public static void clearCache(Context context) {
		if (context != null) {
			CacheManager.getInstance(context).clearCache();
		}
	}

	/**
	 * Reverses serializeObjectToString. Returns null if decoding or reading the object fails.
	 */
	public static Object deserializeObjectFromString(String s) {
		Object object = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		try {
			s = URLDecoder.decode(s, "UTF-8");
			// ISO-8859-1 maps each char 0-255 to exactly one byte, so the serialized bytes come
			// back unchanged.
			bais = new ByteArrayInputStream(s.getBytes("ISO-8859-1"));
			ois = new ObjectInputStream(bais);
			object = ois.readObject();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return object;
	}

	/**
	 * Covert DP with screen pixel density to pixel
	 * 
	 * @param context
	 *            application context
	 * @param dpValue
	 *            dp value want to convert
	 * @return pixel value
	 */
	public static float dpToPx(Context context, float dpValue) {
		if (context == null) {
			return 0;
		}
		float d = context.getResources().getDisplayMetrics().density;
		// For example, 16 dp at density 2.0 gives 32 px.
		return dpValue * d; // margin in pixels
	}

	public static String encodeUrl(String url) {
		String encoded = null;
		try {
			encoded = URLEncoder.encode(url, "UTF-8");
			encoded = encoded.replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=").replace("%26", "&").replace("+", "%20");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * Get current date time, truncated to whole seconds
	 */
	public static Date getCurrentDateTIme() {
		Date currentDate = null;
		try {
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatting and parsing again drops the milliseconds.
			currentDate = sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return currentDate;
	}

	/**
	 * Get the home list view positions where a two cell row should be added
	 * 
	 * @param sectionList
	 */
	public static List<Integer> getHomeTwoCellPosition(List<RealmArticleHeader> sectionList) {
		List<Integer> postionList = new ArrayList<Integer>();

		// Each header and each article takes one row. The value recorded is the row just before
		// the article's own increment.
		int rowCount = 0;
		try {
			if (sectionList != null) {
				for (RealmArticleHeader header : sectionList) {
					int numberOfChildInEachRow = header.getArticleViewList().size();

					rowCount++;

					List<RealmArticleView> articlesList = header.getArticleViewList();

					for (RealmArticleView article : articlesList) {
						// skip the LATEST and VIEWPOINTS sections
						if (!header.getTitle().toUpperCase().contains("LATEST")) {
							if (!header.getTitle().toUpperCase().equals("VIEWPOINTS")) {
								// check child view postion of current cell is second or third position
								if (articlesList.indexOf(article) % numberOfChildInEachRow == 1 || articlesList.indexOf(article) % numberOfChildInEachRow == 2) {
									// add it to array list for showing two cell in it own row
									postionList.add(rowCount);
								}
							}
						}
						rowCount++;
					}
				}
			}
		} catch (Exception e) {
			// A failure, such as a null title, returns the positions gathered so far.
			e.printStackTrace();
		}
		return postionList;
	}

	/**
	 * Get last seven days date with yyyyMMdd formate
	 */
	public static String[] getLastSevenDaysDate() {
		String[] weekDateArray = new String[7];
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			for (int i = 0; i < 7; i++) {
				// A fresh Calendar each pass, so index 0 is today and index 6 is six days ago.
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, -i);
				String weekDate = sdf.format(cal.getTime());

				weekDateArray[i] = weekDate;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekDateArray;
	}


	public static void hideKeyboard(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Covert pixel with screen pixel density to DP
	 * 
	 * @param context
	 *            application context
	 * @param pxValue
	 *            pixel value want to convert
	 * @return dp value
	 */
	public static float pxToDp(Context context, float pxValue) {
		if (context == null) {
			return 0;
		}
		float d = context.getResources().getDisplayMetrics().density;
		return pxValue / d;
	}

	public static String serializeObjectToString(Serializable obj) {
		// obj must not be null, because its class is read before anything else.
		Log.d("STUtil", "trying to serialize Object[" + obj.getClass().getName() + "]");
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String s = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// One char per byte, then URL-encoded so the bytes survive as plain text. On failure
			// the result is null.
			s = new String(baos.toString("ISO-8859-1"));
			s = URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return s;
	}

}
