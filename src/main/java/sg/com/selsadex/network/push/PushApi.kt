package sg.com.selsadex.network.push

import io.reactivex.Single

import okhttp3.OkHttpClient

import sg.com.selsadex.network.api.PushApiService
import sg.com.selsadex.network.model.internal.PushRequestGenerator
import sg.com.selsadex.network.model.internal.toDomain
import sg.com.selsadex.network.model.push.PushResponse
import sg.com.selsadex.network.model.push.PushResponsePublication
import sg.com.selsadex.network.util.NetworkUtil

abstract class PushApi(baseUrl: String, okHttpClient: OkHttpClient) : PushApiInterface {

    /**
     * Read inside each method rather than during construction, so a subclass can supply it through
     * a plain getter. Every method sends it, either in the request, as a separate argument, or
     * both.
     */
    abstract val publicationName: String

    /**
     * Created once per instance and shared by all calls, so every call goes to the same base URL
     * through the same OkHttpClient.
     */
    val apiService: PushApiService = NetworkUtil.getRetrofit(baseUrl, okHttpClient).create(PushApiService::class.java)

    override fun registerToken(deviceId: String, token: String): Single<PushResponse> {
        val pushRequest = PushRequestGenerator(deviceId = deviceId, token = token, publicationName = publicationName)
        return apiService.registerToken(pushRequest).map { it.toDomain(tokenRegistered = token) }
    }

    override fun unregisterToken(deviceId: String, token: String): Single<PushResponse> {
        val pushRequest = PushRequestGenerator(deviceId = deviceId, token = token, publicationName = publicationName)
        return apiService.unregisterToken(pushRequest).map { it.toDomain(tokenUnregistered = token) }
    }

    override fun getTopicsSubscribed(deviceId: String): Single<PushResponse> {
        // No token or topic here: the request identifies the device only by its id and the
        // publication.
        val pushRequest = PushRequestGenerator(deviceId = deviceId, publicationName = publicationName)
        return apiService.getTopicsSubscribed(pushRequest).map { it.toDomain() }
    }

    override fun subscribeToTopic(
        deviceId: String,
        token: String,
        topic: String
    ): Single<PushResponse> {
        val pushRequest =
            PushRequestGenerator(deviceId = deviceId, token = token, topic = topic, publicationName = publicationName)
        return apiService.subscribeToTopic(pushRequest).map { it.toDomain(topicSubscribed = topic) }
    }

    override fun unsubscribeToTopic(
        deviceId: String,
        token: String,
        topic: String
    ): Single<PushResponse> {
        val pushRequest =
            PushRequestGenerator(deviceId = deviceId, token = token, topic = topic, publicationName = publicationName)
        return apiService.unsubscribeToTopic(pushRequest).map { it.toDomain(topicUnsubscribed = topic) }
    }

    override fun getSubscriptionTopicsForPublication(): Single<PushResponsePublication> {
        // The only call without a device id, so the publication name is its only input.
        return apiService.getSubscriptionTopicsForPublication(publicationName).map { it.toDomain() }
    }

    override fun getSubscribedTopics(deviceId: String): Single<PushResponsePublication> {
        val pushRequest = PushRequestGenerator(deviceId = deviceId, publicationName = publicationName)
        // The publication name is sent twice: as its own argument and inside the request.
        return apiService.getSubscribedTopics(publicationName, pushRequest).map { it.toDomain() }
    }

    override fun register(deviceId: String, pushToken: String, tokens: Map<String, String>): Single<PushResponse> {
        val pushRequest = PushRequestGenerator(
            deviceId = deviceId,
            publicationName = publicationName,
            pushToken = pushToken,
            tokens = tokens
        )
        return apiService.register(publicationName, pushRequest).map { it.toDomain() }
    }

    override fun unregister(
        deviceId: String,
        pushToken: String,
        tokens: Map<String, String>
    ): Single<PushResponse> {
        val pushRequest = PushRequestGenerator(
            deviceId = deviceId,
            publicationName = publicationName,
            pushToken = pushToken,
            tokens = tokens
        )
        return apiService.unregister(publicationName, pushRequest).map { it.toDomain() }
    }

    override fun updateSubscribedTopics(
        deviceId: String,
        pushToken: String,
        tokens: Map<String, String>,
        topics: Map<String, String>
    ): Single<PushResponse> {
        val pushRequest = PushRequestGenerator(
            deviceId = deviceId,
            publicationName = publicationName,
            pushToken = pushToken,
            tokens = tokens,
            topics = topics
        )
        // Same request as register, plus the topics map.
        return apiService.updateSubscribedTopics(publicationName, pushRequest)
            .map { it.toDomain() }
    }
}
