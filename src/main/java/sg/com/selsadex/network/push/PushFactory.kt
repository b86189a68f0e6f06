/*
 * Builds a new push client for each call, choosing the subclass by the publication's type and
 * passing that publication's base URL and the given client. The when has no else branch, so it
 * must cover every Publication subtype.
 */
package sg.com.selsadex.network.push

import okhttp3.OkHttpClient

import sg.com.selsadex.network.model.Publication

class PushFactory {
    fun makePushApi(publication: Publication, client: OkHttpClient): PushApi = when (publication) {
        is Publication.StraitsTimes -> STPushApi(publication._baseUrl, client)
        is Publication.BusinessTimes -> BTPushApi(publication._baseUrl, client)
        is Publication.ZaoBao -> ZBPushApi(publication._baseUrl, client)
        is Publication.BeritaHarian -> BHPushApi(publication._baseUrl, client)
    }
}
