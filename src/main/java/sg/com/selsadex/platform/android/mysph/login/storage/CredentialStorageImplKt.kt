/*
 * Names the login preference stores and binds a plain preferences DataStore to Context.
 */
package sg.com.selsadex.platform.android.mysph.login.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

const val STORE_NAME = "sg.sph.com.platform.android.login.sharedpref"

const val STORE_NAME_ENCRYPTED_SHARED_PREF = "encrypted-shared-prefs"

/**
 * The preferencesDataStore delegate keeps one instance per process for this name, so every Context
 * reads the same store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = STORE_NAME)
