package sg.com.selsadex.network.publications

import okhttp3.OkHttpClient
import sg.com.selsadex.network.model.Publication

/**
 *
 * Factory class used to create Publication API Instance depending on what Publication was selected.
 *
 * */
class PublicationFactory {
    //Generate a specific Publication API Interface for the given publication
    fun makePublicationApi(
        publication: Publication,
        client: OkHttpClient
    ): PublicationsApiInterface {
        // There is no else branch, so this when must be exhaustive. A new Publication subtype will
        // not compile here until it is mapped. Each API uses its publication's own base URL with
        // the shared client.
        return when (publication) {
            is Publication.StraitsTimes -> STApi(publication._baseUrl, client)
            is Publication.ZaoBao -> ZBApi(publication._baseUrl, client)
            is Publication.BusinessTimes -> BTApi(publication._baseUrl, client)
            is Publication.BeritaHarian -> BHApi(publication._baseUrl, client)
        }
    }
}
