/*
 * Holds a logout reply with a nullable code, an optional LogoutData list and a required message,
 * read and written through Moshi.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(
    @Json(name = "code") val code: Int?,
    @Json(name = "data") val data: List<LogoutData>?,
    @Json(name = "message") val message: String
) {
    companion object {
        /**
         * Builds a response with code 200, null data and an empty message.
         */
        fun getSuccessDefault(): LogoutResponse {
            return LogoutResponse(
                200,
                null,
                ""
            )
        }
    }
}
