/*
 * Maps the compact layout name in a card's CardSizes to the CardType used to show it, by exact
 * string match against the companion constants.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardSizes

abstract class BaseCardSizeParserImpl : CardSizeParser {

    /**
     * These are the layout names accepted in CardSizes.compact, and several of them, such as
     * DISCOVER, FULL_IMAGE and the Opinion names, have no branch in parseCardSize.
     */
    companion object {
        const val EMPTY = ""
        const val STANDARD = "Standard"
        const val HORIZONTAL_THUMBNAIL = "HorizontalThumbnail"
        const val CAROUSEL = "Carousel"
        const val PURE_CAROUSEL = "PureCarousel"
        const val DISCOVER = "Discover"
        const val FEATURED = "Featured"
        const val HOME_FEATURED = "HomeFeatured"
        const val FULL_IMAGE = "FullImage"
        const val FEATURED_VIDEO = "FeaturedVideo"
        const val VIDEO = "Video"
        const val PODCAST = "PodcastEpisode"
        const val PLAYLIST_INFO = "PlaylistInfo"
        const val STACK = "Stack"
        const val OPINION_STANDARD="OpinionStandard"
        const val OPINION_FEATURED="OpinionFeatured"
        const val FEATURED_PODCAST_EPISODE_FULL="FeaturedPodcastEpisodeFull"
        const val STANDARD_NO_IMAGE="StandardWithoutImage"
        const val WEB_VIEW="WebView"
        const val SECTION_TITLE="SectionTitle"
        const val AUTHOR_PROFILE = "AuthorProfile"
        const val SECTION_FOOTER = "SectionFooter"
        const val BREAKING_NEWS = "BreakingNewsBar"
        const val ADVERTISEMENT = "Advertisement"

    }

    /**
     * Only cardSize.compact is read, and the match is exact and case-sensitive: "Stack" gives
     * STACK, while "stack", "Discover" or any name without a branch gives DEFAULT, and an empty
     * string gives INVALID. Subclasses can override this because an override stays open unless
     * marked final.
     */
    override fun parseCardSize(cardSize: CardSizes): CardType {
        return when (cardSize.compact) {
            STANDARD -> CardType.PLAIN_IMAGE
            "" -> CardType.INVALID
            CAROUSEL -> CardType.CONTAINER_CAROUSEL
            PURE_CAROUSEL -> CardType.CONTAINER_PURE_CAROUSEL
            HORIZONTAL_THUMBNAIL -> CardType.CONTAINER_HORIZONTAL
            FEATURED -> CardType.IMAGE
            HOME_FEATURED -> CardType.HOME_IMAGE
            FEATURED_VIDEO -> CardType.FEATURED_VIDEO
            VIDEO -> CardType.VIDEO
            PODCAST -> CardType.PODCAST
            PLAYLIST_INFO -> CardType.META_DATA
            STACK -> CardType.STACK
            WEB_VIEW -> CardType.WEB_VIEW_BANNER
            BREAKING_NEWS -> CardType.ALERTS
            SECTION_TITLE -> CardType.SECTION_TITLE
            SECTION_FOOTER -> CardType.SECTION_FOOTER
            AUTHOR_PROFILE -> CardType.AUTHOR_PROFILE
            ADVERTISEMENT->CardType.ADS
            else -> CardType.DEFAULT
        }
    }
}
