package sg.com.selsadex.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CarbonPixelApiService {

    /**
     * Reports the advertising id to the pixel host; the reply body is not read.
     */
    @GET("pixel")
    fun sendAAID(@Query("aaid") id: String): Single<Unit>
}
