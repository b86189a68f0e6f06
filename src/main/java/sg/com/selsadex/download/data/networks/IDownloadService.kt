/*
 * Retrofit download call that takes a full URL and headers for each request; @Streaming hands back
 * the body unbuffered so it can be read incrementally.
 */
package sg.com.selsadex.download.data.networks

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IDownloadService {
    @Streaming
    @GET
    fun download(@HeaderMap headers: Map<String, String>, @Url url: String): Call<ResponseBody>
}
