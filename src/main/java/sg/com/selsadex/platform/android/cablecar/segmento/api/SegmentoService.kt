/*
 * Retrofit interface that fetches a user's segments by placing userId in the path and suspending
 * until a list of strings arrives.
 */
package sg.com.selsadex.platform.android.cablecar.segmento.api

import retrofit2.http.GET
import retrofit2.http.Path

interface SegmentoService {
    @GET("downstream/segments/users/{userId}")
    suspend fun fetchSegments(@Path("userId") userId: String): List<String>
}
