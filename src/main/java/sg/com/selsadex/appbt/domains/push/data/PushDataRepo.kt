package sg.com.selsadex.appbt.domains.push.data

import io.reactivex.Single
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.network.model.internal.PushTokenKeys
import sg.com.selsadex.network.model.push.PushResponse
import sg.com.selsadex.network.model.push.PushResponsePublication
import sg.com.selsadex.network.push.PushApi

/**
 * PushDataRepo of User to retrieve and save/post data to the server
 * on the basis of the concrete implementation of the Data Manager
 * provided at the time of the creation
 */
class PushDataRepo(private val api: PushApi, private val dataManager: PushDataManager) {


    /**
     * subscribe picks register or unregister; both send the same device ID, platform and token
     * map.
     */
    fun registerMoeUser(subscribe: Boolean = true): Single<PushResponse> {

        // The map holds the Firebase instance ID token and the OneSignal player ID, keyed by
        // PushTokenKeys.
        val devicePlatformTokenMap = mutableMapOf<String, String>().apply {
            put(PushTokenKeys.FIREBASE.key, dataManager.firebaseInstanceIdToken)
            put(PushTokenKeys.ONESIGNAL.key, dataManager.oneSignalPlayerId)
        }
        // The OneSignal token is what goes out as the platform argument.
        val platform = dataManager.oneSignalToken

        return if (subscribe)
            api.register(dataManager.getDeviceID(), platform, devicePlatformTokenMap)
        else
            api.unregister(dataManager.getDeviceID(), platform, devicePlatformTokenMap)
    }

    fun syncTokenAdd(deviceId: String, token: String): Single<PushResponse> {
        return api.registerToken(deviceId, token)
    }

    fun syncTopicSubscribe(deviceId: String, token: String, topic: String): Single<PushResponse> {
        return api.subscribeToTopic(deviceId, token, topic)
    }

    fun syncTopicUnsubscribe(deviceId: String, token: String, topic: String): Single<PushResponse> {
        return api.unsubscribeToTopic(deviceId, token, topic)
    }

    /**
     *
     * @param userTopics To Subscribe & unSubscribe User Subscribed TOPICS
     * @return Single<PushResponse> The Single holding push response for the tokens subscribed.
     */
    fun updateSubscriptionTopics(userTopics: Map<String, String>): Single<PushResponse> {
        // Built the same way as in registerMoeUser; keep the two in step if keys change.
        val devicePlatformTokenMap = mutableMapOf<String, String>().apply {
            put(PushTokenKeys.FIREBASE.key, dataManager.firebaseInstanceIdToken)
            put(PushTokenKeys.ONESIGNAL.key, dataManager.oneSignalPlayerId)
        }
        val platform = dataManager.oneSignalToken

        return api.updateSubscribedTopics(dataManager.getDeviceID(), platform, devicePlatformTokenMap, userTopics)
    }

    fun getSubscriptionPushTopics(): Single<PushResponsePublication> =
        api.getSubscriptionTopicsForPublication()

    /**
     * Topics are looked up by this device's ID only.
     */
    fun getUserSubscriptionTopics(): Single<PushResponsePublication> =
        api.getSubscribedTopics(dataManager.getDeviceID())
}
