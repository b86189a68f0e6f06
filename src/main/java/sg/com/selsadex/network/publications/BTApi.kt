package sg.com.selsadex.network.publications

import okhttp3.OkHttpClient

/**
 * Publication API of the "bt" publication.
 */
class BTApi(baseUrl: String, okHttpClient: OkHttpClient) : BasePublicationApi(baseUrl, okHttpClient) {
    override val publicationName: String
        get() = "bt"
}
