/*
 * Declares the Retrofit interface that reads and updates the push topic subscriptions of one
 * publication. Both calls are suspending POSTs that send the same platform, SDK version and app
 * version query parameters, plus a request body.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import sg.com.selsadex.platform.android.narada.core.backend.api.push.GetSubscriptionApiRequest
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiResponse
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiTopicsResponse
import sg.com.selsadex.platform.android.narada.core.backend.api.push.UpdateSubscriptionApiRequest

/**
 * Each method returns the raw Retrofit Response, so callers must check the HTTP status themselves.
 * The body type is nullable, so a successful response can still hold no parsed body.
 */
interface PushApiService {
    /**
     * The publication argument fills the {publication} path segment, and the reading call still
     * sends a JSON body.
     */
    @POST("/v2/push/gettopics/{publication}")
    suspend fun getSubscribedTopics(
        @Path("publication") publication: String,
        @Query("platform") platform: String,
        @Query("sdk-version") sdkVersion: String,
        @Query("app-version") appVersion: String,
        @Body getSubscriptionApiRequest: GetSubscriptionApiRequest
    ): Response<PushApiTopicsResponse?>

    /**
     * This call mirrors the reading call, but it takes an update body and returns a plain
     * PushApiResponse instead of a topics response.
     */
    @POST("/v2/push/updatetopics/{publication}")
    suspend fun updateSubscribedTopics(
        @Path("publication") publication: String,
        @Query("platform") platform: String,
        @Query("sdk-version") sdkVersion: String,
        @Query("app-version") appVersion: String,
        @Body updateSubscriptionApiRequest: UpdateSubscriptionApiRequest
    ): Response<PushApiResponse?>
}
