/*
 * Keeps this device's push identity in firebaseInstanceProvider: a device id that is written once,
 * plus the last token that was synced. Reads of the push user id, the push token and the messaging
 * token are passed straight through to pushProvider. Callers ask shouldSyncToken with a fresh
 * token, and after a successful sync they store it with saveSyncedToken or
 * setLastSyncedFBInstanceIdAdd, so that later checks for the same token return false.
 */
package sg.com.selsadex.appbt.domains.push.impl

import com.google.android.gms.tasks.Task
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.FirebaseInstanceProvider
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.pushnotification.provider.PushProvider
import sg.com.selsadex.appbt.utils.Utils

class PushDataManagerImpl(
    private val pushProvider: PushProvider,
    private val firebaseInstanceProvider: FirebaseInstanceProvider
) : PushDataManager {
    /**
     * A new UUID is made on every construction, but it is written only when no id is stored, so an
     * existing device id is kept for later instances.
     */
    init {
        val uuid = Utils.getRandomUUID()
        if (firebaseInstanceProvider.deviceId.isBlank()) {
            firebaseInstanceProvider.deviceId = uuid
        }
    }

    override fun getDeviceID(): String {
        return firebaseInstanceProvider.deviceId
    }

    /**
     * Returns true when no token is stored yet or when the stored one differs; for example, stored
     * "a1" with token "a1" gives false, and with "b2" gives true.
     */
    override fun shouldSyncToken(token: String): Boolean {
        val syncedToken = firebaseInstanceProvider.firebaseInstanceToken

        if (syncedToken.isBlank().not())
            return syncedToken.contentEquals(token).not()

        return true
    }

    override fun saveSyncedToken(token: String) {
        firebaseInstanceProvider.firebaseInstanceToken = token
    }

    override fun setLastSyncedFBInstanceIdAdd(anonId: String?, token: String) {
        saveSyncedToken(token)
    }

    override val oneSignalPlayerId: String
        get() {
            return pushProvider.getUserId()
        }

    override val oneSignalToken: String
        get() {
            return pushProvider.getPushToken()
        }


    override val firebaseInstanceIdToken: String
        get() {
            return firebaseInstanceProvider.firebaseInstanceToken
        }

    override val tokenFromFirebaseMessaging: Task<String>?
        get() {
            return pushProvider.getFireBaseToken()
        }
}
