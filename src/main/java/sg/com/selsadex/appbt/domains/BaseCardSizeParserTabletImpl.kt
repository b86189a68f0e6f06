/*
 * Maps the layout name a tablet feed sends for each card to the CardType the feed draws it with,
 * and keeps the known layout names as constants. Subclasses inherit parseCardSize as it stands, so
 * every tablet parser built on this base shares one mapping.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.network.model.CardSizes

abstract class BaseCardSizeParserTabletImpl : CardSizeParser {

    /**
     * Only cardSize.regular is read, and matching is exact and case-sensitive: "FeaturedSmall"
     * gives FEATURED_SMALL, while "featuredsmall" matches nothing and falls through to DEFAULT.
     */
    override fun parseCardSize(cardSize: CardSizes): CardType {
        return when (cardSize.regular) {
            "AuthorProfile" -> CardType.AUTHOR_PROFILE
            FEATURED_FULL -> CardType.FEATURED_FULL
            FEATURED_MEDIUM -> CardType.FEATURED_MEDIUM
            FEATURED_SMALL -> CardType.FEATURED_SMALL
            FEATURED_SUMMARY_FULL -> CardType.FEATURED_SUMMARY_FULL
            FEATURED_SUMMARY_MEDIUM -> CardType.FEATURED_SUMMARY_MEDIUM
            FEATURED_SUMMARY_SMALL -> CardType.FEATURED_SUMMARY_SMALL
            FEATURED_VIDEO_FULL -> CardType.FEATURED_VIDEO_FULL
            FEATURED_WIDE -> CardType.FEATURED_WIDE
            // Some layout names map to an enum entry with a different name, so check both sides
            // before renaming a constant or a CardType.
            STANDARD_MEDIUM -> CardType.MEDIUM
            STANDARD_HORIZONTAL -> CardType.CONTAINER_HORIZONTAL
            STANDARD_SUMMARY_FULL -> CardType.STANDARD_SUMMARY_FULL
            STANDARD_SUMMARY_SMALL -> CardType.SUMMARY_SMALL
            VIDEO_MEDIUM -> CardType.VIDEO_MEDIUM
            WEB_VIEW -> CardType.WEB_VIEW_BANNER
            STACK -> CardType.STACK
            // StandardHorizontal and HorizontalThumbnail both resolve to CONTAINER_HORIZONTAL, so
            // the two layouts cannot be told apart after parsing.
            HORIZONTAL_THUMBNAIL -> CardType.CONTAINER_HORIZONTAL
            "SectionTitle" -> CardType.SECTION_TITLE
            "Advertisement" -> CardType.ADS
            "SectionFooter" -> CardType.SECTION_FOOTER
            "Carousel" -> CardType.CONTAINER_CAROUSEL
            "BreakingNewsBar" -> CardType.ALERTS
            "" -> CardType.INVALID
            else -> {
                // Any layout name not matched above lands here, so a new layout name from the
                // server becomes a default card instead of an error.
                CardType.DEFAULT
            }
        }
    }

    /**
     * The branches compare against these constants and the inline literals in the same way. Only a
     * name that appears in a branch changes the result.
     */
    companion object {
        const val FEATURED_SMALL = "FeaturedSmall"
        const val STANDARD_MEDIUM = "StandardMedium"
        const val FEATURED_MEDIUM = "FeaturedMedium"
        const val STANDARD_MINOR = "StandardMinor"
        const val STANDARD_MINI = "StandardMini"
        const val STACK = "Stack"
        const val STANDARD_MEDIUM_STACKED = "StandardMediumStacked"
        const val STANDARD_HORIZONTAL = "StandardHorizontal"
        const val STANDARD_SUMMARY_FULL = "StandardSummaryFull"
        const val STANDARD_SUMMARY_SMALL = "StandardSummarySmall"
        const val FEATURED_SUMMARY_SMALL = "FeaturedSummarySmall"
        const val FEATURED_SUMMARY_MEDIUM = "FeaturedSummaryMedium"
        const val FEATURED_SUMMARY_FULL = "FeaturedSummaryFull"
        const val FEATURED_WIDE = "FeaturedWide"
        const val FEATURED_FULL = "FeaturedFull"
        const val FEATURED_FULL_CAROUSEL = "FeaturedSummaryFullCarousel"
        const val OPINION_SMALL = "OpinionStandardSmall"
        const val FEATURED_VIDEO_FULL = "FeaturedVideoFull"
        const val VIDEO_MEDIUM = "VideoMedium"
        const val WEB_VIEW = "WebView"
        const val DISCOVER_SMALL = "DiscoverSmall"
        const val HORIZONTAL_THUMBNAIL = "HorizontalThumbnail"
        const val FEATURED_PODCAST_EPISODE_FULL = "FeaturedPodcastEpisodeFull"
    }
}
