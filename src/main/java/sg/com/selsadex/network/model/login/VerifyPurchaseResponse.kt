/*
 * Holds the verify-purchase reply: a required code and message, plus an optional data payload.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPurchaseResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "data") val `data`: VerifyPurchaseData?,
    @Json(name = "message") val message: String
)
