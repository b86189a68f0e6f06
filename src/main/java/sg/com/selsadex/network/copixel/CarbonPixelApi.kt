/*
 * Builds a Retrofit CarbonPixelApiService for the given base URL and OkHttp client. It forwards
 * each AAID send straight to that service and returns the service's Single unchanged.
 */
package sg.com.selsadex.network.copixel

import io.reactivex.Single
import okhttp3.OkHttpClient
import sg.com.selsadex.network.api.CarbonPixelApiService
import sg.com.selsadex.network.util.NetworkUtil

/**
 * Implementation of [CarbonPixelApiInterface] for carbon pixel communication.
 */
class CarbonPixelApi(baseUrl: String, okHttpClient: OkHttpClient) : CarbonPixelApiInterface {

    var apiService: CarbonPixelApiService = NetworkUtil.getRetrofit(baseUrl, okHttpClient)
            .create(CarbonPixelApiService::class.java)

    override fun sendAAID(id : String): Single<Unit> {
        return apiService
            .sendAAID(id)
    }
}
