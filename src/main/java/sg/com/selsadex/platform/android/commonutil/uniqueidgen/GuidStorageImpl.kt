/*
 * Persists GUID strings in a Preferences DataStore tied to the Context, one string entry per
 * caller-supplied key, so stored values outlive the process.
 */
package sg.com.selsadex.platform.android.commonutil.uniqueidgen

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps a single DataStore for this file name, which readGuid and writeGuid both use.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "unique_id_generator_guid_data_store",
)

/**
 * Default implementation of [GuidStorage] that uses [Context].dataStore
 */
public class GuidStorageImpl(
    private val context: Context,
) : GuidStorage {
    override suspend fun readGuid(key: String): String? {
        // first() takes only the current snapshot, so an absent key yields null.
        return context.dataStore.data
            .map { it[stringPreferencesKey(key)] }
            .first()
    }

    override suspend fun writeGuid(key: String, guid: String) {
        context.dataStore.edit { it[stringPreferencesKey(key)] = guid }
    }
}
