/*
 * Keeps a user id and a set of segment strings in the Preferences DataStore reached through
 * context.dataStore, with an in-memory copy of each. Each write stores the value and sets the copy
 * inside the same edit block. Reads return the copy when it is set, and otherwise load from the
 * DataStore.
 */
package sg.com.selsadex.platform.android.cablecar.segmento.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import unnamed.dataStore

internal class SegmentoDataStorageImpl(private val context: Context) : SegmentoDataStorage {

    private var userId: String? = null
    /**
     * Null means nothing loaded or written yet, while an empty set is a real cached value.
     */
    private var segments: Set<String>? = null

    private val userIdKey = stringPreferencesKey("cablecar_segmento_data_storage_user_id")
    private val segmentsKey = stringSetPreferencesKey("cablecar_segmento_data_storage_segments")

    override suspend fun readUserId(): String? {
        // Only a write fills the cache; every read hits the DataStore until an id is written. (A read
        // that cached what it found could put back the id a concurrent login had just replaced.)
        return userId ?: context.dataStore.data.map { preferences ->
            preferences[userIdKey]
        }.first()
    }

    override suspend fun removeUserId() {
        context.dataStore.edit {
            it.remove(userIdKey)
            // Clearing the copy sends the next readUserId to the DataStore, where the removed key
            // yields null.
            userId = null
        }
    }

    override suspend fun writeSegments(segments: Set<String>) {
        context.dataStore.edit {
            it[segmentsKey] = segments
            this.segments = segments
        }
    }

    override suspend fun readSegments(): Set<String> {
        return segments ?: context.dataStore.data.map { preferences ->
            preferences[segmentsKey]
        }.first().orEmpty().also {
            // Unlike the user id, a loaded value is cached here, and a missing key is cached as an
            // empty set.
            segments = it
        }
    }

    override suspend fun writeUserId(userId: String) {
        context.dataStore.edit {
            it[userIdKey] = userId
            this.userId = userId
        }
    }

    internal companion object
}
