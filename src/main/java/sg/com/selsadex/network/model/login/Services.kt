/*
 * Holds a login service response, which Moshi parses through a generated adapter and Android can
 * pass between components as a Parcelable.
 */
package sg.com.selsadex.network.model.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so a missing key becomes 0 or an empty string; serviceCode is read
 * from the all-lowercase key "servicecode".
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Services(

        @Json(name = "status")
        val status: Int = 0,
        @Json(name = "resultCode")
        val resultCode: String = "",
        @Json(name = "message")
        val message: String = "",
        @Json(name = "aoVisitorId")
        val aoVisitorId: String = "",
        @Json(name = "servicecode")
        val serviceCode: String = "",
        @Json(name = "premium_token")
        val premiumToken: String = ""
) : Parcelable
