package sg.com.selsadex.platform.android.narada.core.storage.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import sg.com.selsadex.platform.android.commonutil.datastore.noBackupPreferencesDataStore
import sg.com.selsadex.platform.android.narada.core.backend.data.ConfigDetail

private const val DATA_STORE_NAME = "sg.sph.com.platform.android.narada.config"

internal val Context.configsDataStore: DataStore<Preferences> by noBackupPreferencesDataStore(name = DATA_STORE_NAME)

/**
 * Applies [transform] to the [ConfigDetail] matching [code] in this list.
 * If no existing entry matches, appends the result of calling [transform] with null.
 */
private fun List<ConfigDetail>.mutateConfigEntry(
    code: String,
    transform: (ConfigDetail?) -> ConfigDetail
): List<ConfigDetail> {
    val index = indexOfFirst { it.code == code }
    return if (index >= 0) {
        // Copies before setting, so the receiver list is never modified; only the first entry with
        // a matching code is replaced.
        toMutableList().apply { set(index, transform(this[index])) }
    } else {
        // With no match, transform receives null and must build a new entry, which is appended at
        // the end.
        this + transform(null)
    }
}
