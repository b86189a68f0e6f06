/*
 * Mirrors the campaign JSON object with every field nullable, so absent keys decode as null. The
 * @Json names map wire keys such as webviewURL and gamificationURL onto differently cased
 * properties.
 */
package sg.com.selsadex.network.model.rewards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignServerResponse(
    @Json(name = "name")
    val name: String?,
    @Json(name = "webviewURL")
    val webViewURL: String?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "minimumArticleThreshold")
    val minimumArticleThreshold: Int?,
    @Json(name = "campaignType")
    val campaignType: Int?,
    @Json(name = "gamificationURL")
    val gamificationUrl: String?,
    @Json(name = "publication")
    val publication: String?,
    @Json(name = "analyticsCategoryName")
    val analyticsCategoryName: String?
)
