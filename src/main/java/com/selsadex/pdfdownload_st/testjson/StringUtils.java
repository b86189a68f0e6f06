/*
 * Date-string and URL helpers for dates written as yyyy-MM-dd. getUrls builds one JSON address per
 * map from its "pub_date" value: splitDate drops the hyphens to make the folder, and getDate
 * supplies the day for the file name, giving a path ending in /pdf/yyyyMMdd/zbdd.json.
 */
package com.selsadex.pdfdownload_st.testjson;

import java.util.ArrayList;
import java.util.HashMap;

public class StringUtils {
	private static StringBuilder builder = new StringBuilder("");

	/**
	 * Returns the day part of a date in the form yyyy-MM-dd.
	 */
	public static String getDate(String currentDate) {

		// A string with fewer than two hyphens has no third piece, so this throws
		// ArrayIndexOutOfBoundsException.
		String[] splitedDate = currentDate.split("-");
		String newString = splitedDate[2];

		return newString;
	}

	public static ArrayList getUrls(ArrayList<HashMap<String, String>> dates) {

		ArrayList todaysPdf = new ArrayList();
		for (int j = 0; j < dates.size(); j++) {
			HashMap<String, String> pdf = dates.get(j);
			String link = pdf.get("pub_date");
			String linkurl = "http://dspdf.newspaper.example/pdf/"
					+ StringUtils.splitDate(pdf.get("pub_date")) + "/zb"
					+ StringUtils.getDate(pdf.get("pub_date")) + ".json";
			todaysPdf.add(linkurl);
		}
		return todaysPdf;
	}

	public static String splitDate(String date) {

		String newDate = date.replace("-", "");
		return newDate;
	}
}
