/*
 * Holds the login response as read from JSON: the session token, the user's identifiers, contact
 * details, push segments, subscribed services and consent flag. Moshi maps each JSON key named in
 * `@field:Json` onto the property beside it.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * `generateAdapter = true` makes Moshi use the generated `LoginDataJsonAdapter`. Every property is
 * nullable, so an absent key gives null. The exception is `username`, which falls back to "" only
 * when its key is missing entirely.
 */
@JsonClass(generateAdapter = true)
data class LoginData(
    @field:Json(name = "token") val token: String?,
    @field:Json(name = "aoVisitorId") val visitorId: String?,
    @field:Json(name = "userType") val userType: String?,
    @field:Json(name = "pushSegments") val pushSegments: List<String>?,
    @field:Json(name = "mySPHID") val mySphId: String?,
    @field:Json(name = "emailAddress") val emailAddress: String?,
    @field:Json(name = "contactKey") val contactKey: String?,
    @field:Json(name = "services") val services: List<Services>?,
    @field:Json(name = "serviceflags") val serviceFlags: String?,
    @field:Json(name = "gaUserType") val gaUserType: Int?,
    @field:Json(name = "mySPHRefreshToken") val mysphRefreshToken: String?,
    @field:Json(name = "providerType") val providerType: String?,
    @field:Json(name = "username") val username: String? = "",
    @field:Json(name = "sessionId") val sessionId: String?,
    @field:Json(name = "showConsent") val showConsent: Boolean?,
    @field:Json(name = "linkedUserId") val linkedUserId: String?
)
