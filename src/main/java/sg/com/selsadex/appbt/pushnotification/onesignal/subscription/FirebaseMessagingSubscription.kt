/*
 * Sends push flags as single tags through the PushProvider bound under the "firebase" name, with
 * "1" for on and "0" for off. Topic names are lowercased before sending, while the two enable tags
 * are sent as written.
 */
package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.pushnotification.provider.PushProvider

class FirebaseMessagingSubscription: BaseSubscription, KoinComponent {
    companion object {
        const val ENABLE_PUSH_TAG = "enablePushNotifications"
        const val ENABLE_APPBT = "androidphone-prod"
    }

    private val pushProvider: PushProvider by inject(named("firebase"))

    override fun enableSubscriptions(state: Boolean) {
        if (state) {
            pushProvider.sendTag(ENABLE_PUSH_TAG, "1")
            pushProvider.sendTag(ENABLE_APPBT, "1")
        } else {
            pushProvider.sendTag(ENABLE_PUSH_TAG, "0")
            pushProvider.sendTag(ENABLE_APPBT, "0")
        }
    }

    /**
     * Only sets tags to "1"; topics missing from the set keep whatever value they had before.
     */
    override fun subscribeToAllTopics(topics: Set<String>){
        for(topic: String in (topics)){
            pushProvider.sendTag(topic.lowercase(), "1")
        }
    }

    override fun subscribeToTopic(topic: String, subscribe: Boolean) {
        pushProvider.sendTag(topic.lowercase(), if (subscribe) "1" else "0")
    }
}
