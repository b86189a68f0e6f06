/*
 * Models the API's publications as a sealed, parcelable hierarchy in which each subtype passes a
 * base URL, a publication code and, for two of them, icon resource ids up to the base fields.
 */
package sg.com.selsadex.network.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The icon fields stay null for StraitsTimes and BusinessTimes, because those subtypes pass only
 * the URL and the code.
 */
sealed class Publication(val _baseUrl: String, val _pubCode: String, val _iconRes: Int? = null, val _iconSelectedRes: Int? = null) : Parcelable {
    @Parcelize
    data class StraitsTimes(val baseUrl: String = System.getProperty("bt.api.url", "https://api.example/v2/"), val pubCode: String = "st") :
        Publication(baseUrl, pubCode)

    @Parcelize
    data class BusinessTimes(val baseUrl: String = System.getProperty("bt.api.url", "https://api.example/v2/"), val pubCode: String = "bt") :
        Publication(baseUrl, pubCode)

    @Parcelize
    data class ZaoBao(
        val baseUrl: String = System.getProperty("bt.api.url", "https://api.example/v2/"), val pubCode: String = "zb",
        val icon: Int = 0, val iconSelected: Int = 0
    ) : Publication(baseUrl, pubCode, icon, iconSelected)

    @Parcelize
    data class BeritaHarian(
        val baseUrl: String = System.getProperty("bt.api.url", "https://api.example/v2/"), val pubCode: String = "bh",
        val icon: Int = 0, val iconSelected: Int = 0
    ) : Publication(baseUrl, pubCode, icon, iconSelected)
}
