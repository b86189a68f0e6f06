/*
 * Builds a Retrofit client for IDownloadService, and each read of client creates a new Retrofit
 * instance and service proxy.
 */
package sg.com.selsadex.download.data.networks

import retrofit2.Retrofit

internal class ApiClient {
    val client: IDownloadService
        get() {
            val retrofit = Retrofit.Builder()
                .baseUrl("http://localhost.com")
                .build()
            return retrofit.create(IDownloadService::class.java)
        }
}
