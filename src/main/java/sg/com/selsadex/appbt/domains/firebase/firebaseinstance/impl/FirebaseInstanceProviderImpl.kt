/*
 * Backs the device ID and the Firebase instance token with the given storage provider, under the
 * same key strings that the preference migration use case moves.
 */
package sg.com.selsadex.appbt.domains.firebase.firebaseinstance.impl

import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.FirebaseInstanceProvider
import sg.com.selsadex.loginmodule.data.StorageProvider

class FirebaseInstanceProviderImpl(
    private var storageProvider: StorageProvider
) : FirebaseInstanceProvider {
    /**
     * Nothing is cached; every get and set goes straight to storage.
     */
    override var deviceId: String
        get() = storageProvider.getString(STORAGE_DEVICE_ID)
        set(id) {
            storageProvider.setString(STORAGE_DEVICE_ID, id)
        }

    private val STORAGE_DEVICE_ID = "device_id"

    override var firebaseInstanceToken: String
        get() = storageProvider.getString(STORAGE_FIREBASE_INSTANCE_TOKEN)
        set(token) {
            storageProvider.setString(STORAGE_FIREBASE_INSTANCE_TOKEN, token)
        }

    private val STORAGE_FIREBASE_INSTANCE_TOKEN = "firebase_instance_id_token"
}
