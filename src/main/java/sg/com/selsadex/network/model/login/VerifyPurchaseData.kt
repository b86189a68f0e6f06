/*
 * Carries purchase-verification values. Every property has a default, so an instance can be
 * created with no arguments, and only token is read-only.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPurchaseData(

        @field:Json(name = "token")
        val token: String = "",

        @field:Json(name = "serviceflags")
        var serviceFlags: String = "",

        @field:Json(name = "gaUserType")
        var gaUserType: Int = 0,

		@field:Json(name = "providerType")
    var providerType: String = ""
)
