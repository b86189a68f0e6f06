package sg.com.selsadex.appbt.di

import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.network.model.Publication

/**
 * This build's product: its publication (whose base URL is the setting `bt.api.url`, see [Publication]) and the
 * keys and names the APIs and web views are called with.
 */
object ProductConfig {
    /** The build is the ST publication ([BuildConfigProvider.isSTPub]); tests may point it at their own server. */
    var publication: Publication = Publication.StraitsTimes()

    val publicationName: String get() = publication._pubCode.uppercase()

    /** The publication of a pub code ("st", "bt", "zb", "bh"), on this build's base URL. */
    fun getPublicationByCode(code: String): Publication = when (code.lowercase()) {
        "bt" -> Publication.BusinessTimes(publication._baseUrl)
        "zb" -> Publication.ZaoBao(publication._baseUrl)
        "bh" -> Publication.BeritaHarian(publication._baseUrl)
        else -> Publication.StraitsTimes(publication._baseUrl)
    }

    /** The e-paper publications whose downloads the purger removes. */
    val epaperPubList: List<String> get() = listOf(publication._pubCode)

    const val apiKey = "YOUR_API_KEY"
    val serviceCode: String get() = publication._pubCode
    val appName: String get() = "${publication._pubCode}app"
    const val googleWebClientKey = "YOUR_GOOGLE_WEB_CLIENT_ID"
    const val customTabClientKey = "x-client"
    val customTabClientValue: String get() = "${publication._pubCode}-android"
    val seamlessLoginWebViewUserAgent: String get() = "${publication._pubCode}-android-webview"
    val classifiedKey: ByteArray = ByteArray(0)
    const val webUrl = "https://www.example/"
}
