/*
 * Returns an identifier persisted in private shared preferences, generating one through IDGen and
 * saving it on first use, and reads a separate value stored under another key.
 */
package com.cyvinex.s2s.collector.utils

import android.content.Context
import com.cyvinex.s2s.utils.IDGen

class CollectorSharedPrefs {
    companion object {
        const val SHARED_PREFS_FILE = "Settings"
        private const val SUI_ID = "suiId"
        private const val ID = "sui_ac_id"
        fun getCachedIDOrCreateNew(context: Context): String {
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
            // A missing key and a stored empty string both come back as empty here, so either case
            // generates and saves a new ID.
            var cachedId = sharedPreferences.getString(ID, "") ?: ""
            if (cachedId.isEmpty()) {
                cachedId = IDGen.generateID()
                sharedPreferences.edit().putString(ID, cachedId).apply()
            }
            return cachedId
        }

        fun getCachedOldSuiJson(context: Context): String? {
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE)
            return sharedPreferences.getString(SUI_ID, null)
        }
    }
}
