/*
 * Provides the Context-bound DataStore for biometric enrollment status, created by a no-backup
 * delegate under BIOMETRIC_STORE_NAME.
 */
package sg.com.selsadex.platform.android.mysph.login.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import sg.com.selsadex.platform.android.commonutil.datastore.noBackupPreferencesDataStore

const val BIOMETRIC_STORE_NAME = "sg.sph.com.platform.android.login.biometric_status"

val Context.biometricStatusDataStore: DataStore<Preferences> by noBackupPreferencesDataStore(BIOMETRIC_STORE_NAME)
