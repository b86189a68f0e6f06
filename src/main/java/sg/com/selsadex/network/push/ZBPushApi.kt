/*
 * Push client that sends "zb" as the publication name in every request.
 */
package sg.com.selsadex.network.push

import okhttp3.OkHttpClient

class ZBPushApi(baseUrl: String, okHttpClient: OkHttpClient) : PushApi(baseUrl, okHttpClient) {
    override val publicationName: String
        get() = "zb"
}
