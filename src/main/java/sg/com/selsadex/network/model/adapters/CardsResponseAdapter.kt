/*
 * Turns the nullable internal feed models that Moshi parses into the app's public card models,
 * filling gaps with defaults. Moshi calls an @FromJson method when it needs that method's return
 * type, first reading the JSON into the parameter's type. Inside, nested objects are converted by
 * calling the other overloads directly, so data flows from the response to its cards, then to
 * their items and each item's payloads. Missing strings become "" and missing lists become empty.
 * Some missing nested objects get default instances, while others stay null.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson
import sg.com.selsadex.network.model.AlertData
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardDisplay
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Cards
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.Credit
import sg.com.selsadex.network.model.Image
import sg.com.selsadex.network.model.Link
import sg.com.selsadex.network.model.MetaData
import sg.com.selsadex.network.model.Pagination
import sg.com.selsadex.network.model.PodcastEpisodeData
import sg.com.selsadex.network.model.SectionFooterData
import sg.com.selsadex.network.model.SectionTitleData
import sg.com.selsadex.network.model.Style
import sg.com.selsadex.network.model.VideoData
import sg.com.selsadex.network.model.VideoSection
import sg.com.selsadex.network.model.WebViewData
import sg.com.selsadex.network.model.internal.Display
import sg.com.selsadex.network.model.internal.Section

class CardsResponseAdapter {
    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.CardsResponse) = with(json) {
        // Null data yields an empty list, but a null pagination stays null rather than getting a
        // default, so callers must check it; status is copied unchanged.
        CardsResponse(status = status,
            message = message.orEmpty(),
            data = data?.map { fromJson(it) }.orEmpty(),
            pagination = pagination?.let { fromJson(it) })
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Cards) = with(json) {
        // Style and CardSizes are always built, even when absent from the JSON. A card with no
        // style block gets empty colours and displayDate true, so it still shows dates; cardTitle
        // is passed through unchanged.
        Cards(cardId = cardId.orEmpty(),
            cardType = cardType.orEmpty(),
            style = Style(
                backgroundColor = style?.backgroundColor.orEmpty(),
                displayDate = style?.displayDate ?: true,
                categoryBackgroundColor = style?.categoryBackgroundColor.orEmpty()
            ),
            cardSizes = sg.com.selsadex.network.model.CardSizes(
                regular = cardSizes?.regular.orEmpty(), compact = cardSizes?.compact.orEmpty()
            ),
            items = items?.map { fromJson(it) }.orEmpty(),
            cardTitle = cardTitle,
            cardFooter = fromJson(cardFooter)
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.CardItem) = with(json) {
        // Each payload field is converted on its own by the matching overload and is left null
        // when absent. itemType defaults to "", and nothing here checks that the payload that is
        // set agrees with it.
        CardItem(
            itemType = itemType.orEmpty(),
            articleData = articleData?.let { fromJson(it) },
            webViewData = webViewData?.let { fromJson(it) },
            sectionTitleData = sectionTitleData?.let { fromJson(it) },
            sectionFooterData = sectionFooterData?.let { fromJson(it) },
            advertisementData = advertisementData?.let { fromJson(it) },
            alertData = alertData?.let { fromJson(it) },
            authorData = authorData?.let { fromJson(it) },
            videoData = videoData?.let { fromJson(it) },
            podcastEpisodeData = podcastEpisodeData?.let { fromJson(it) },
            metaData = metaData?.let { fromJson(it) }
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.MetaData) = with(json) {
        // All three fields are copied as they are, nulls included.
        MetaData(
            name = name,
            image = image,
            description = description
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.ArticleData) = with(json) {
        // The image, author and video lists default to empty. A missing section is replaced with
        // an empty internal Section, so SectionResponseAdapter always receives a value. keywords,
        // bulletPoints and the time fields are passed through unchanged.
        ArticleData(id = id.orEmpty(),
            title = title.orEmpty(),
            subHeadline = subHeadline.orEmpty(),
            teaser = teaser.orEmpty(),
            images = images?.map { fromJson(it) }.orEmpty(),
            section = SectionResponseAdapter().fromJson(section ?: Section()),
            readingTime = readingTime,
            lastUpdated = lastUpdated,
            publishedTime = publishedTime,
            articleUrl = articleUrl,
            externalUrl = externalUrl,
            isPaid = isPaid,
            authors = authors?.map { fromJson(it) }.orEmpty(),
            videos = videos?.map { fromJson(it) }.orEmpty(),
            keywords = keywords,
            bulletPoints = bulletPoints,
            display = fromJson(display),
            mediaType = mediaType
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.PodcastEpisodeData) = with(json) {
        // Every field is copied as is, so absent values stay null in the public model.
        PodcastEpisodeData(
            omnyClipId = omnyClipId,
            header = header,
            name = name,
            description = description,
            imageUrl = imageUrl,
            audioUrl = audioUrl,
            shareUrl = shareUrl,
            durationSeconds = durationSeconds,
            publishedDate = publishedDate
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.VideoData) = with(json) {
        // A missing section becomes an empty VideoSection rather than null; the other fields are
        // copied unchanged.
        VideoData(
            id = id,
            name = name,
            description = description,
            url = url,
            tags = tags,
            duration = duration,
            publicationTime = publicationTime,
            updatedTime = updatedTime,
            thumbnail = thumbnail,
            poster = poster,
            section = section?.let { fromJson(section) } ?: VideoSection(),
        )
    }

    private fun fromJson(json: sg.com.selsadex.network.model.internal.VideoSection) = with(json) {
        VideoSection(name, playlistId)
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Image) = with(json) {
        // The arguments are positional, so their order must match the Image constructor's
        // parameter order. Swapping two of them would still compile, because all of them are
        // strings.
        Image(
            url.orEmpty(),
            thumbnail.orEmpty(),
            medium.orEmpty(),
            large.orEmpty(),
            mobLarge.orEmpty(),
            webLarge.orEmpty(),
            webXLarge.orEmpty(),
            rotator.orEmpty()
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Video) = with(json) {
        // As with Image, these six positional strings must stay in the constructor's order.
        sg.com.selsadex.network.model.Video(
            id.orEmpty(),
            caption.orEmpty(),
            poster.orEmpty(),
            provider.orEmpty(),
            title.orEmpty(),
            url.orEmpty(),
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.AdvertisementData) = with(json) {
        // The arguments are positional, so each one must line up with the AdvertisementData
        // constructor's parameter at the same position.
        sg.com.selsadex.network.model.AdvertisementData(
            adUnitId.orEmpty(),
            placementId.orEmpty(),
            adTemplateId.orEmpty(),
            tags.orEmpty(),
            listSize.orEmpty()
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.SectionTitleData) = with(json) {
        // A missing link becomes a default Link(). A present link has null target, id and tagging
        // replaced with "". sash is handed to SashResponseAdapter without a null check here.
        SectionTitleData(
            title = title.orEmpty(),
            link = link?.let { it ->
                Link(
                    target = it.target.orEmpty(), id = it.id.orEmpty(), tagging = it.tagging.orEmpty()
                )
            } ?: Link(),
            sash = SashResponseAdapter().fromJson(sash)
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.SectionFooterData) = with(json) {
        SectionFooterData(
            title = title.orEmpty(), text = text.orEmpty(), link = link?.let {
                Link(
                    target = it.target.orEmpty(),
                    id = it.id.orEmpty(),
                    tagging = it.tagging.orEmpty(),
                    webViewUrl = it.webViewUrl.orEmpty()
                )
            } ?: Link())
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.AlertData) = with(json) {
        // All five strings default to "", so an absent alert colour arrives as an empty string
        // rather than null.
        AlertData(
            textColor = textColor.orEmpty(),
            backgroundColor = backgroundColor.orEmpty(),
            title = title.orEmpty(),
            url = url.orEmpty(),
            label = label.orEmpty()
        )
    }

    /**
     * id is passed through without a default, unlike the string fields around it.
     */
    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Author) = with(json) {
        // Every string field defaults to "".
        sg.com.selsadex.network.model.Author(
            description = description.orEmpty(),
            designation = designation.orEmpty(),
            email = email.orEmpty(),
            id = id,
            location = location.orEmpty(),
            name = name.orEmpty(),
            photo = photo.orEmpty(),
            twitter = twitter.orEmpty(),
            from = from.orEmpty()
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Pagination) = with(json) {
        // current and next are passed positionally and unchanged.
        Pagination(current, next)
    }

    @FromJson
    fun fromJson(json: Credit) = with(json) {
        // name and type default to "", while order is kept as is.
        Credit(
            name = name.orEmpty(),
            type = type.orEmpty(),
            order = order,

            )
    }

    @FromJson
    fun fromJson(display: Display): CardDisplay {
        // A missing flag means false and a missing type means "default". For example, a display
        // object with only comment=true gives articleMedia false, brandedContent false,
        // sponsoredContent false and type "default".
        return CardDisplay(
            articleMedia = display.articleMedia ?: false,
            comment = display.comment ?: false,
            type = display.type ?: "default",
            brandedContent = display.brandedContent ?: false,
            sponsoredContent = display.sponsoredContent ?: false
        )
    }

    @FromJson
    fun fromJson(json: WebViewData) = with(json) {
        // url and category are copied without defaults.
        WebViewData(
            url = url, category = category
        )
    }
}
