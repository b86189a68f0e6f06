package sg.com.selsadex.appbt.pushnotification.provider

import com.google.android.gms.tasks.Task

/** A push service (bound as named "firebase" and "onesignal"): its ids, tokens and tags. */
interface PushProvider {
    fun getUserId(): String
    fun getPushToken(): String
    fun getFireBaseToken(): Task<String>?
    fun sendTag(key: String, value: String)
    fun disablePush(disable: Boolean)
}
