/*
 * Every push class reads and writes this one private preferences file, st_push.
 */
package com.tortalin.st.push;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences("st_push", Context.MODE_PRIVATE);
	}
}
