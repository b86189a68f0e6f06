package sg.com.selsadex.appbt.domains.push

import com.google.android.gms.tasks.Task

/** The device's push identity: its id, the push tokens and the token last synced with the push API. */
interface PushDataManager {
    fun getDeviceID(): String
    fun shouldSyncToken(token: String): Boolean
    fun saveSyncedToken(token: String)
    fun setLastSyncedFBInstanceIdAdd(anonId: String?, token: String)
    val oneSignalPlayerId: String
    val oneSignalToken: String
    val firebaseInstanceIdToken: String
    val tokenFromFirebaseMessaging: Task<String>?
}
