/*
 * Migrates the Firebase token and device ID strings from the plain storage provider into the
 * superclass's encrypted preferences. It handles one key at a time through an overridable per-type
 * hook.
 */
package sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase

import android.content.Context
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.usecase.SharedPreferenceMigrationUseCase

open class FirebaseInstancePrefsMigrationUseCase(
    context: Context,
    storageProvider: StorageProvider
) : SharedPreferenceMigrationUseCase(context, storageProvider) {
    override fun execute() {
        migratePrefByKeyByType("firebase_instance_id_token", DataType.STRING)
        migratePrefByKeyByType("device_id", DataType.STRING)
    }

    enum class DataType {
        STRING
    }

    open fun migratePrefByKeyByType(key: String, dataType: DataType) {
        when (dataType) {
            DataType.STRING -> {
                // Move the value into encrypted storage and clear the plain copy
                val data = storageProvider.getString(key)
                // Blank values are skipped. A rerun after migration therefore never overwrites the
                // encrypted copy with the cleared plain value.
                if (data.isNotBlank()) {
                    encryptedSharedPreference.setString(key, data)
                    storageProvider.setString(key, "")
                }
            }
        }
    }
}
