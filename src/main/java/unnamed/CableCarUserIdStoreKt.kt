/*
 * Adds a Context extension exposing one Preferences DataStore stored in the file
 * cablecar_user_id_data_store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "cablecar_user_id_data_store",
)
