/*
 * Retrofit interface that POSTs a NeuronSendRequest as JSON to a URL supplied on each call,
 * suspending until the NeuronSendResponse is returned.
 */
package sg.com.selsadex.platform.android.cablecar.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface NeuronService {
    @Headers("Content-Type: application/json")
    @POST
    suspend fun send(
            @Url url: String,
            @Body request: NeuronSendRequest
    ): NeuronSendResponse
}
