/*
 * Gives every Context one Preferences DataStore backed by the file named "retailconnect", and the
 * preferencesDataStore delegate keeps a single instance of it per process.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "retailconnect")
