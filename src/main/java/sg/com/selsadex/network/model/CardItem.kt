/*
 * Models one card in a Moshi-decoded response, where itemType names the kind of card and at most
 * the matching payload is expected to be filled. Every property has a default, so absent keys
 * decode to an empty itemType or to null payloads.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two properties read differently named keys: advertisementData comes from "data" and alertData
 * from "widgetData".
 */
@JsonClass(generateAdapter = true)
data class CardItem(
    @Json(name = "itemType")
    val itemType: String = "",
    @Json(name = "articleData")
    val articleData: ArticleData? = null,
    @Json(name = "webViewData")
    val webViewData: WebViewData? = null,
    @Json(name = "sectionTitleData")
    val sectionTitleData: SectionTitleData? = null,
    @Json(name = "sectionFooterData")
    val sectionFooterData: SectionFooterData? = null,
    @Json(name = "data")
    val advertisementData: AdvertisementData? = null,
    @Json(name = "widgetData")
    val alertData: AlertData? = null,
    @Json(name = "authorData")
    val authorData: Author? = null,
    @Json(name = "videoData")
    val videoData: VideoData? = null,
    @Json(name = "podcastEpisodeData")
    val podcastEpisodeData: PodcastEpisodeData? = null,
    @Json(name = "metaData")
    val metaData: MetaData? = null,
)
