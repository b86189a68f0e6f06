package sg.com.selsadex.appbt.pushnotification.provider

import com.google.android.gms.tasks.Task
import org.json.JSONObject

/** A push service (bound as named "firebase" and "onesignal"): its ids, tokens and tags. */
interface PushProvider {
    fun getUserId(): String
    fun getPushToken(): String
    fun getFireBaseToken(): Task<String>?
    fun sendTag(key: String, value: String)
    fun disablePush(disable: Boolean)

    /** Sends each tag of the object as [sendTag] does. */
    fun sendTags(tags: JSONObject) = tags.keys().forEach { sendTag(it, tags.getString(it)) }
}
