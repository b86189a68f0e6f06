package sg.com.selsadex.network.publications

import okhttp3.OkHttpClient

/**
 * Publication API of the "bh" publication.
 */
class BHApi(baseUrl: String, okHttpClient: OkHttpClient) : BasePublicationApi(baseUrl, okHttpClient) {
    override val publicationName: String
        get() = "bh"
}
