/*
 * Applies push flags through the PushProvider bound under the "onesignal" name. Enabling also
 * switches the provider's push on or off before the two enable tags are sent. A bulk topic
 * subscription goes out as one JSON object of tags rather than as one call per topic.
 */
package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.pushnotification.provider.PushProvider

class OneSignalSubscription: BaseSubscription, KoinComponent {
    companion object {
        const val ENABLE_PUSH_TAG = "enablePushNotifications"
        const val ENABLE_APPBT = "androidphone-prod"
    }

    /**
     * Lives as long as the instance, so each subscribeToAllTopics call resends earlier topics too;
     * a key that is already present keeps its value.
     */
    private val tags: JSONObject = JSONObject()
    private val pushProvider: PushProvider by inject(named("onesignal"))

    override fun enableSubscriptions(state: Boolean) {
        pushProvider.disablePush(!state)
        if (state) {
            pushProvider.sendTag(ENABLE_PUSH_TAG, "1")
            pushProvider.sendTag(ENABLE_APPBT, "1")
        } else {
            pushProvider.sendTag(ENABLE_PUSH_TAG, "0")
            pushProvider.sendTag(ENABLE_APPBT, "0")
        }
    }

    @Throws(JSONException::class)
    override fun subscribeToAllTopics(topics: Set<String>){
        for(topic: String in (topics)){
            if(!tags.has(topic.lowercase())){
                tags.put(topic.lowercase(), "1")
            }
        }
        pushProvider.sendTags(tags)
    }
    override fun subscribeToTopic(topic: String, subscribe: Boolean) {
        pushProvider.sendTag(topic.lowercase(), if (subscribe) "1" else "0")
    }
}
