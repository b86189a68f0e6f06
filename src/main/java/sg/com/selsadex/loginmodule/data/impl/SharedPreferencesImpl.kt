/*
 * Backs BaseStorageProvider with the SharedPreferences given at construction, which getSharedPref
 * returns as is; the field can be reassigned later.
 */
package sg.com.selsadex.loginmodule.data.impl

import android.content.SharedPreferences

class SharedPreferencesImpl(sharedPreferences: SharedPreferences) : BaseStorageProvider() {
    var sharedPreferences = sharedPreferences

    override fun getSharedPref(): SharedPreferences {
        return sharedPreferences
    }
}
