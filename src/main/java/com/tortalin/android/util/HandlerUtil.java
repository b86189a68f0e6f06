/*
 * Builds Android Messages that carry string values in their data Bundle; addToMessage creates the
 * Message or Bundle when either is missing.
 */
package com.tortalin.android.util;

import android.os.Bundle;
import android.os.Message;

public class HandlerUtil {
	
	public static Message buildMessage(String key, String value) {
		return HandlerUtil.addToMessage(new Message(), key, value);
	}
	
	public static Message addToMessage(Message m, String key, String value) {
		if(m==null) m = new Message();
		if(m.getData()==null) m.setData(new Bundle());
		m.getData().putString(key, value);
		return m;
	}
	
}
