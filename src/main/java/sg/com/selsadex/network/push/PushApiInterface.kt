/*
 * Declares the push operations as RxJava Singles. One group takes a single token or topic and
 * returns PushResponse. Another uses token and topic maps for register, unregister and topic
 * updates. The two topic-listing calls return PushResponsePublication; the publication-wide
 * listing needs no device id.
 */
package sg.com.selsadex.network.push

import io.reactivex.Single

import sg.com.selsadex.network.model.push.PushResponse
import sg.com.selsadex.network.model.push.PushResponsePublication

interface PushApiInterface {
    fun registerToken(deviceId: String, token: String): Single<PushResponse>
    fun unregisterToken(deviceId: String, token: String): Single<PushResponse>
    fun getTopicsSubscribed(deviceId: String): Single<PushResponse>
    fun subscribeToTopic(deviceId: String, token: String, topic: String): Single<PushResponse>
    fun unsubscribeToTopic(deviceId: String, token: String, topic: String): Single<PushResponse>
    fun getSubscriptionTopicsForPublication(): Single<PushResponsePublication>
    fun getSubscribedTopics(deviceId: String): Single<PushResponsePublication>
    /**
     * Takes a pushToken plus a map of tokens, instead of the one token that registerToken takes.
     */
    fun register(deviceId: String, pushToken: String, tokens: Map<String, String>): Single<PushResponse>
    fun unregister(deviceId: String, pushToken: String, tokens: Map<String, String>): Single<PushResponse>
    /**
     * Sends the device's full token and topic maps in one request.
     */
    fun updateSubscribedTopics(
        deviceId: String,
        pushToken: String,
        tokens: Map<String, String>,
        topics: Map<String, String>
    ): Single<PushResponse>
}
