/*
 * Models the login response: Moshi's generated adapter reads it from JSON under each Json
 * annotation's key, and Parcelize lets the parsed result travel in Bundles and Intents.
 */
package sg.com.selsadex.network.model.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Token has no default, so a response missing it fails to parse; other absent keys take the
 * defaults below, and only pushSegments accepts an explicit null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class LoginData(
    @Json(name = "token") val token: String,
    @Json(name = "aoVisitorId") val visitorId: String = "",
    @Json(name = "userType") val userType: String = "",
    @Json(name = "pushSegments") val pushSegments: List<String>? = emptyList(),
    @Json(name = "mySPHID") val mySphId: String = "",
    @Json(name = "emailAddress") val emailAddress: String = "",
    @Json(name = "contactKey") val contactKey: String = "",
    @Json(name = "services") val services: List<Services> = emptyList(),
    @Json(name = "serviceflags") val serviceFlags: String = "",
    @Json(name = "gaUserType") val gaUserType: Int = 1,
    @Json(name = "mySPHRefreshToken") val mysphRefreshToken: String = "",
    @Json(name = "username") val username: String = "",
    @Json(name = "providerType") val providerType: String = "",
    @Json(name = "sessionId") val sessionId: String = "",
    @Json(name = "showConsent") val showConsent: Boolean = false,
    @Json(name = "linkedUserId") val linkedUserId: String = ""
) : Parcelable
