/*
 * One search autocomplete suggestion, parsed from JSON by Moshi and parcelable between Android
 * components; any field missing from the JSON defaults to an empty string.
 */
package sg.com.selsadex.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SearchAutoCompleteData(
    @Json(name = "headline")
    val headline: String = "",
    @Json(name = "documentId")
    val documentId: String = "",
    @Json(name = "articleUrl")
    val articleUrl:String = ""
):Parcelable
