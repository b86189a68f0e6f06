/*
 * Carries one card entry read from JSON, with a string itemType and nullable payload objects, each
 * of which stays null when its key is absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two JSON keys differ from their property names: data fills advertisementData and widgetData
 * fills alertData, so renaming either property leaves its key unchanged.
 */
@JsonClass(generateAdapter = true)
public data class CardItem(
  @Json(name = "itemType")
  public val itemType: String? = "",
  @Json(name = "articleData")
  public val articleData: ArticleData? = null,
  @Json(name = "webViewData")
  public val webViewData: sg.com.selsadex.network.model.WebViewData? = null,
  @Json(name = "sectionTitleData")
  public val sectionTitleData: SectionTitleData? = null,
  @Json(name = "sectionFooterData")
  public val sectionFooterData: SectionFooterData? = null,
  @Json(name = "data")
  public val advertisementData: AdvertisementData? = null,
  @Json(name = "widgetData")
  public val alertData: AlertData? = null,
  @Json(name = "authorData")
  public val authorData: Author? = null,
  @Json(name = "videoData")
  public val videoData: VideoData? = null,
  @Json(name = "podcastEpisodeData")
  public val podcastEpisodeData: PodcastEpisodeData? = null,
  @Json(name = "metaData")
  public val metaData: MetaData? = null
)
