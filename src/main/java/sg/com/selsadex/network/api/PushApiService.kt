/*
 * Declares the Retrofit endpoints for registering push tokens and managing topic subscriptions,
 * each returning a Single. Every call except getSubscriptionTopicsForPublication sends a
 * PushRequest body. The two per-publication topic reads decode into PushResponsePublication, and
 * the rest decode into PushResponse.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import sg.com.selsadex.network.model.internal.PushRequest
import sg.com.selsadex.network.model.internal.PushResponse
import sg.com.selsadex.network.model.internal.PushResponsePublication

interface PushApiService {

    @POST("push/moe/register/{publication}")
    fun register(
        @Path("publication") publication: String,
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    @POST("push/moe/unregister/{publication}")
    fun unregister(
        @Path("publication") publication: String,
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    @POST("push/token")
    fun registerToken(
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    @HTTP(method = "DELETE", path = "push/token", hasBody = true)
    fun unregisterToken(
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    @POST("push/subscribe")
    fun subscribeToTopic(
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    /**
     * Reads the subscribed topics with a POST so the request can carry a body. The PUT below on
     * the same path replaces them.
     */
    @POST("push/mytopics/{publication}")
    fun getSubscribedTopics(
        @Path("publication") publication: String,
        @Body pushRequest: PushRequest
    ): Single<PushResponsePublication>

    @PUT("push/mytopics/{publication}")
    fun updateSubscribedTopics(
        @Path("publication") publication: String,
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    @POST("push/topics")
    fun getTopicsSubscribed(
        @Body pushRequest: PushRequest
    ): Single<PushResponse>

    /**
     * Takes no body, only the publication, so it gives the topics offered for that publication
     * rather than one device's subscriptions.
     */
    @GET("push/pubtopics/{publication}")
    fun getSubscriptionTopicsForPublication(
        @Path("publication") publication: String,
    ): Single<PushResponsePublication>

    @POST("push/unsubscribe")
    fun unsubscribeToTopic(
        @Body pushRequest: PushRequest
    ): Single<PushResponse>
}
