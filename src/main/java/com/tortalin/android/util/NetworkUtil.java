package com.tortalin.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class NetworkUtil {
		
	/**
	 * Checks if the phone is able to connect to the internet.
	 * 
	 * @param context current context of the application
	 * @return true if connected
	 */
	public static boolean isOnline(Context context) {
		boolean isConnected = false;
		// Any failure counts as offline, including a null NetworkInfo when no network is active.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
			isConnected = netInfo.isConnectedOrConnecting();
		}
		catch (Exception e) { }
		return isConnected;
	}
	
	public static String convertStreamToString(InputStream is) throws IOException {
		// A null stream gives an empty string. Otherwise the stream is read as UTF-8 and closed
		// even if reading fails.
		String result = "";
		if (is != null) {
			Writer writer = new StringWriter();
			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
			result = writer.toString();
		}
		return result;
	}
	
	/**
	 * Any exception ends the copy and is rethrown as an unchecked exception. Neither stream is closed here.
	 */
	public static void copyStream(InputStream is, OutputStream os) {
		final int buffer_size = 4096;
		try
		{
			byte[] bytes = new byte[buffer_size];
			for (;;)
			{
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		}
		catch (Exception ex) { throw new RuntimeException(ex); }
	}
	
	public static class NetworkDownException extends Exception {
		private static final long serialVersionUID = 1L;

		public NetworkDownException() {
			super("Not connected to the internet.");
		}
	}
}
