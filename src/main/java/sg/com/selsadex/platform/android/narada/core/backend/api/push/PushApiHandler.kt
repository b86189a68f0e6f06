/*
 * Suspending contract for reading and replacing a publication's subscribed push topics, taking
 * domain requests and returning domain responses.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import sg.com.selsadex.platform.android.narada.core.backend.data.GetSubscriptionRequest
import sg.com.selsadex.platform.android.narada.core.backend.data.PushResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.TopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.data.UpdateSubscriptionRequest

internal interface PushApiHandler {

    /**
     * Returns the topics currently subscribed under the given publication.
     */
    suspend fun getSubscribedTopics(
        publication: String,
        request: GetSubscriptionRequest
    ): TopicsResponse

    /**
     * Sends the new subscription and returns the outcome as a PushResponse.
     */
    suspend fun updateSubscribedTopics(
        publication: String,
        request: UpdateSubscriptionRequest
    ): PushResponse
}
