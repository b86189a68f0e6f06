/*
 * Implements the push handler by turning each domain request into its API form, calling the
 * service with the publication, lowercased platform, SDK and app versions, then mapping the
 * service reply back to a domain response. Both methods follow the same convert, call, map order
 * and keep no state between calls.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import sg.com.selsadex.platform.android.narada.core.backend.api.PushApiService
import sg.com.selsadex.platform.android.narada.core.backend.api.push.extensions.toPushApiRequest
import sg.com.selsadex.platform.android.narada.core.backend.api.push.extensions.toPushResponse
import sg.com.selsadex.platform.android.narada.core.backend.api.push.extensions.toTopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.GetSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.backend.data.PushResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest

internal class PushApiHandlerImpl(private val apiService: PushApiService) : PushApiHandler {

    override suspend fun getSubscribedTopics(
        publication: String,
        request: GetSubscriptionRequest
    ): TopicsResponse {
        val apiRequest = request.toPushApiRequest()
        // Kotlin's lowercase() is locale-independent, so "AndroidFlex" is sent as "androidflex" on
        // any device locale.
        val platform: String = request.platform.lowercase()
        return apiService.getSubscribedTopics(publication,
            platform, request.sdkVersion, request.appVersion, apiRequest).toTopicsResponse()
    }

    override suspend fun updateSubscribedTopics(
        publication: String,
        request: UpdateSubscriptionRequest
    ): PushResponse {
        val apiRequest = request.toPushApiRequest()
        // Lowercased the same way as in getSubscribedTopics, so reads and updates send the
        // platform in one form.
        val platform: String = request.platform.lowercase()
        return apiService.updateSubscribedTopics(publication,
            platform, request.sdkVersion, request.appVersion,
            apiRequest)
            .toPushResponse()
    }
}
