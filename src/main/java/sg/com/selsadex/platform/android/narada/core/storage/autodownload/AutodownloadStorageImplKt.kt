/*
 * Exposes a Preferences DataStore for autodownload state on any Context, built by the shared
 * no-backup helper under its own fixed name.
 */
package sg.com.selsadex.platform.android.narada.core.storage.autodownload

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import sg.com.selsadex.platform.android.commonutil.datastore.noBackupPreferencesDataStore

private const val DATA_STORE_NAME = "sg.sph.com.platform.android.narada.autodownload"

internal val Context.autodownloadDataStore: DataStore<Preferences> by noBackupPreferencesDataStore(name = DATA_STORE_NAME)
