/*
 * Push API bound to the "bt" publication through publicationName.
 */
package sg.com.selsadex.network.push

import okhttp3.OkHttpClient

class BTPushApi(baseUrl: String, okHttpClient: OkHttpClient) : PushApi(baseUrl, okHttpClient) {
    override val publicationName: String
        get() = "bt"
}
