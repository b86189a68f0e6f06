/*
 * Gives any Context the token Preferences DataStore through the standard androidx delegate, not
 * the no-backup helper.
 */
package sg.com.selsadex.platform.android.narada.core.storage.tokens

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val DATA_STORE_NAME = "sg.sph.com.platform.android.narada.tokens"

internal val Context.tokenDataStore: DataStore<Preferences> by preferencesDataStore(name = DATA_STORE_NAME)
