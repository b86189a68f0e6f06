/*
 * Holds the fields sent when verifying a purchase, serialized by a Moshi-generated adapter under
 * JSON keys identical to the property names.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to an empty string, so a key missing from incoming JSON yields ""
 * instead of a parse failure, and the class can be built with no arguments.
 */
@JsonClass(generateAdapter = true)
data class VerifyPurchaseRequest (
        @Json(name = "deviceId")
        val deviceId: String = "",
        @Json(name = "packageName")
        val packageName: String = "",
        @Json(name = "purchaseToken")
        val purchaseToken: String = "",
        @Json(name = "serviceCode")
        val serviceCode: String = "",
        @Json(name = "subscriptionId")
        val subscriptionId: String = "",
        @Json(name = "appName")
        val appName: String = "",
        @Json(name = "appVersion")
        val appVersion: String = "",
        @Json(name = "deviceCode")
        val deviceCode: String = "",
        @Json(name = "deviceName")
        val deviceName: String = "",
        @Json( name = "osName")
        val osName: String = "",
        @Json(name= "osVersion")
        val osVersion: String = "",
        @Json(name= "username")
        val username: String = "",
        @Json(name= "token")
        val token: String = ""
)
