/*
 * Holds one card's fields as a mutable data class in which every property has a default, so a card
 * can be built with no arguments and filled in later.
 */
package sg.com.selsadex.android.card.models

/**
 * Equality, hashCode and copy cover every property, so flipping isSelected or isBookmarkClicked
 * changes equality. Copy is shallow, so copies share nested objects and lists. Defaults such as
 * VideoData() are evaluated again for each instance, lists start empty, and textColor starts as
 * #ffffff.
 */
data class CardData(
    var category: String = "",
    var title: String = "",
    var subHeadline: String = "",
    var widgetColor: String = "",
    var titleSashColor: String = "",
    var description: String = "",
    var updateDate: String = "",
    var publishedDate: String = "",
    var readTime: String = "",
    var imageUrls: List<ImageData> = listOf(),
    var bulletPoints: List<String> = listOf(),
    var authorName: String = "",
    var authorImageUrl: String = "",
    var isPremium: Boolean = false,
    var isBookmark: Boolean = false,
    var isBookmarkClicked: Boolean = false,
    var hasCategoryListing: Boolean = false,
    var adUnitId: String = "",
    var adPlacementId: String = "",
    var tags: String = "",
    var adTemplateId: String = "",
    var sizes: List<String> = listOf(),
    var videoData: VideoData = VideoData(),
    var podcastData: PodcastData = PodcastData(),
    var textColor: String = "#ffffff",
    var url: String = "",
    var authorData: AuthorData = AuthorData(),
    var styleData: StyleData = StyleData(),
    var cardSize: CardSizes = CardSizes(),
    var columnSpan: Int = 1,
    var position: CardPosition = CardPosition(),
    var page: Int = 0,
    var display: DisplayData = DisplayData(),
    var type: String = "",
    var isSelected: Boolean = false,
    var displayCategory: Boolean = true,
    var mediaType: String = "",
    var webviewUrl: String = "",
    var metaData: MetaData = MetaData(),
    var autoPlayVideoData: AutoPlayVideoData = AutoPlayVideoData()
)
