/*
 * Stores the biometric enrollment choice as one integer in a no-backup preferences DataStore, and
 * converts it to and from Status using each entry's int value.
 */
package sg.com.selsadex.platform.android.mysph.login.storage

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.firstOrNull

internal class BiometricEnrollmentStatusImpl(
    private val context: Context
) : BiometricEnrollmentStatus {

    override suspend fun getEnrollmentStatus(): BiometricEnrollmentStatus.Status {
        // Reads only the first snapshot. If there is no snapshot or no key, the result is null,
        // and fromInt turns that into NOT_REQUESTED.
        val preferences = context.biometricStatusDataStore.data.firstOrNull()
        return BiometricEnrollmentStatus.Status.fromInt(value = preferences?.get(KEY))
    }

    override suspend fun saveEnrollmentStatus(status: BiometricEnrollmentStatus.Status) {
        context.biometricStatusDataStore.edit { preferences ->
            preferences[KEY] = status.value
        }
    }

    companion object {
        val KEY = intPreferencesKey(name = "sg.sph.com.platform.android.login.biometric_enrollment_status")
    }
}
