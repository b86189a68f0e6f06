/*
 * Retrofit description of two GET calls, each sending the key in the x-api-key header. Both are
 * suspend functions, so callers run them inside a coroutine.
 */
package sg.com.selsadex.platform.android.epaper.repo.retrofitimpl

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import sg.com.selsadex.platform.android.epaper.data.api.EPaperResponse
import sg.com.selsadex.platform.android.epaper.data.readerurl.ReaderUrlResponse

/** The e-paper API (ApiConfig.baseUrl): a publication's archive of covers and an issue's reader URL. */
interface PaperBoyApiService {
    @GET("epaper/archive/{appId}")
    suspend fun getArchives(@Header("x-api-key") token: String, @Path("appId") appId: String): EPaperResponse

    /**
     * For issue id 42 and asset type 1, the request path is epaper/reader/42?assetType=1.
     */
    @GET("epaper/reader/{issueId}")
    suspend fun getIssueUrl(
        @Header("x-api-key") token: String,
        @Path("issueId") issueId: String,
        @Query("assetType") assetType: Int,
    ): ReaderUrlResponse
}
