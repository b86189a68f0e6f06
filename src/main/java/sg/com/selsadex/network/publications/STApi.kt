package sg.com.selsadex.network.publications

import okhttp3.OkHttpClient

/**
 * Publication API of the "st" publication.
 */
class STApi(baseUrl: String, okHttpClient: OkHttpClient) : BasePublicationApi(baseUrl, okHttpClient) {
    override val publicationName: String
        get() = "st"
}
