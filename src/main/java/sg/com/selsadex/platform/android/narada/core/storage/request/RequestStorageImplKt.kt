/*
 * Exposes a Preferences DataStore for the last synced request on any Context, built by the shared
 * no-backup helper under a separate fixed name.
 */
package sg.com.selsadex.platform.android.narada.core.storage.request

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import sg.com.selsadex.platform.android.commonutil.datastore.noBackupPreferencesDataStore

private const val DATA_STORE_NAME = "sg.sph.com.platform.android.narada.request"

internal val Context.requestDataStore: DataStore<Preferences> by noBackupPreferencesDataStore(name = DATA_STORE_NAME)
