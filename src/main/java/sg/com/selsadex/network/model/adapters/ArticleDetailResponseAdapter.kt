/*
 * Turns the nullable internal article-detail models that Moshi decodes into the public model
 * classes, filling absent values with defaults. Moshi registers each @FromJson method, decodes the
 * JSON into the internal type named by the parameter, then hands that object to the method. The
 * response method passes its data to the ArticleDetail method, which fans out to the smaller
 * overloads for authors, images, videos and the other nested items. The class holds no fields, so
 * every call is independent and the order of calls does not matter.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.network.model.internal.ArticleAttachment
import sg.com.selsadex.network.model.internal.ArticleDetail
import sg.com.selsadex.network.model.internal.ArticleImage
import sg.com.selsadex.network.model.internal.ArticlePodcast
import sg.com.selsadex.network.model.internal.ArticleSponsor
import sg.com.selsadex.network.model.internal.ArticleVideo
import sg.com.selsadex.network.model.internal.BulletPoints
import sg.com.selsadex.network.model.internal.Credit
import sg.com.selsadex.network.model.internal.Display
import sg.com.selsadex.network.model.internal.Keyword
import sg.com.selsadex.network.model.internal.Section
import sg.com.selsadex.network.model.internal.Sentiment

/**
 * Every method is named fromJson, so Kotlin picks the overload from the parameter's static type.
 * Adding a nested model means adding an overload whose parameter is the internal type and whose
 * return is the public type.
 */
class ArticleDetailResponseAdapter {

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.ArticleDetailResponse): ArticleDetailResponse {
        // code is copied as it comes, with no default. A missing data object is replaced by a
        // fresh ArticleDetail before mapping, so the result always carries a mapped detail rather
        // than null, and a missing message becomes "".
        return ArticleDetailResponse(
            code = json.code,
            data = fromJson(json.data ?: ArticleDetail()),
            message = json.message ?: ""
        )
    }

    /**
     * Moshi can call this directly for a bare ArticleDetail, and the response overload above calls
     * it too, so a change here affects both paths.
     */
    @FromJson
    fun fromJson(json: ArticleDetail): sg.com.selsadex.network.model.ArticleDetail {
        // Null strings become "" and null lists become empty lists, so an absent field looks the
        // same as an empty one downstream. Booleans, times and counts are copied as they come.
        // section is mapped by a
        // separate SectionResponseAdapter instance rather than by this class.
        return sg.com.selsadex.network.model.ArticleDetail(
            authors = json.authors?.map { fromJson(it) } ?: emptyList(),
            attachments = json.attachments?.map { fromJson(it) } ?: emptyList(),
            body = json.body ?: "",
            contentPreview = json.contentPreview ?: "",
            documentId = json.documentId ?: "",
            headline = json.headline ?: "",
            images = json.images?.map { fromJson(it) } ?: emptyList(),
            keywords = json.keywords?.map { fromJson(it) } ?: emptyList(),
            bulletPoints = json.bulletPoints?.map { fromJson(it) } ?: emptyList(),
            kicker = json.kicker ?: "",
            mediaType = json.mediaType ?: "",
            isPaid = json.isPaid,
            isFullContent = json.isFullContent,
            showRegWall = json.showRegWall,
            podcasts = json.podcasts?.map { podcast -> fromJson(podcast) } ?: emptyList(),
            publishedTime = json.publishedTime,
            readingTime = json.readingTime,
            section = SectionResponseAdapter().fromJson(json.section ?: Section()),
            isSponsored = json.isSponsored,
            sponsors = json.sponsors?.map { fromJson(it) } ?: emptyList(),
            subHeadline = json.subHeadline ?: "",
            teaser = json.teaser ?: "",
            updatedTime = json.updatedTime,
            url = json.url ?: "",
            externalUrl = json.externalUrl ?: "",
            videos = json.videos?.map { fromJson(it) } ?: emptyList(),
            sentiment = fromJson(json.sentiment ?: Sentiment()),
            display = fromJson(json.display ?: Display()),
            publication = json.publication ?: "",
            credits = json.credits?.map { fromJson(it) } ?: emptyList(),
            packages = json.packages?.map { fromJson(it) } ?: emptyList(),
            customByline = json.customByline ?: "",
            printFlag = json.printFlag,
            bottomProfile = json.bottomProfile ?: ""
        )
    }

    @FromJson
    fun fromJson(json: Display): sg.com.selsadex.network.model.Display {
        // These defaults are not uniform. For an object whose fields are all null, articleMedia,
        // comment, brandedContent and sponsoredContent become false, type becomes "default" and
        // updatedTimestamp becomes true. A caller testing updatedTimestamp therefore sees it on
        // when the server omits it.
        return sg.com.selsadex.network.model.Display(
            articleMedia = json.articleMedia ?: false,
            comment = json.comment ?: false,
            type = json.type ?: "default",
            brandedContent = json.brandedContent ?: false,
            sponsoredContent = json.sponsoredContent ?: false,
            updatedTimestamp = json.updatedTimestamp ?: true
        )
    }

    @FromJson
    fun fromJson(json: Sentiment): sg.com.selsadex.network.model.Sentiment {
        // keywords is mapped as a single string, not a list, with "" standing in for null.
        return sg.com.selsadex.network.model.Sentiment(
            keywords = json.keywords ?: "",
            provider = json.provider ?: ""
        )
    }

    @FromJson
    fun fromJson(json: Keyword): sg.com.selsadex.network.model.Keyword {
        // id is copied without a default, while a null name becomes "".
        return sg.com.selsadex.network.model.Keyword(
            id = json.id,
            name = json.name ?: ""
        )
    }

    @FromJson
    fun fromJson(json: BulletPoints): sg.com.selsadex.network.model.BulletPoints {
        // Each bullet point keeps only its text, with null mapped to "".
        return sg.com.selsadex.network.model.BulletPoints(
            point = json.point ?: ""
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Author): Author {
        // id is passed through untouched, while every text field falls back to "".
        return Author(
            description = json.description ?: "",
            designation = json.designation ?: "",
            email = json.email ?: "",
            id = json.id,
            location = json.location ?: "",
            name = json.name ?: "",
            photo = json.photo ?: "",
            twitter = json.twitter ?: "",
            from = json.from ?: ""
        )
    }

    @FromJson
    fun fromJson(json: Credit): sg.com.selsadex.network.model.Credit {
        // A missing order becomes 0, so credits that omit it share the same order value as an
        // explicit 0.
        return sg.com.selsadex.network.model.Credit(
            name = json.name ?: "",
            type = json.type ?: "",
            order = json.order ?: 0
        )
    }

    @FromJson
    fun fromJson(json: ArticleImage): sg.com.selsadex.network.model.ArticleImage {
        // height, width, weight and id are copied unchanged. Each of the image size strings
        // (large, medium, square, thumbnail) and url falls back to "" on its own, so one missing
        // variant does not blank the others.
        return sg.com.selsadex.network.model.ArticleImage(
            caption = json.caption ?: "",
            copyright = json.copyright ?: "",
            credit = json.credit ?: "",
            filename = json.filename ?: "",
            height = json.height,
            id = json.id,
            large = json.large ?: "",
            medium = json.medium ?: "",
            name = json.name ?: "",
            orientation = json.orientation ?: "",
            rotator = json.rotator ?: "",
            source = json.source ?: "",
            square = json.square ?: "",
            thumbnail = json.thumbnail ?: "",
            url = json.url ?: "",
            weight = json.weight,
            width = json.width
        )
    }

    @FromJson
    fun fromJson(json: ArticleSponsor): sg.com.selsadex.network.model.ArticleSponsor {
        // Sponsor text and url each default to "" independently.
        return sg.com.selsadex.network.model.ArticleSponsor(
            text = json.text ?: "",
            url = json.url ?: ""
        )
    }

    @FromJson
    fun fromJson(json: ArticlePodcast): sg.com.selsadex.network.model.ArticlePodcast {
        // Podcast provider and url each default to "" independently.
        return sg.com.selsadex.network.model.ArticlePodcast(
            provider = json.provider ?: "",
            url = json.url ?: ""
        )
    }

    @FromJson
    fun fromJson(json: ArticleAttachment): sg.com.selsadex.network.model.ArticleAttachment {
        // Attachment name and url each default to "" independently.
        return sg.com.selsadex.network.model.ArticleAttachment(
            name = json.name ?: "",
            url = json.url ?: ""
        )
    }

    @FromJson
    fun fromJson(json: ArticleVideo): sg.com.selsadex.network.model.ArticleVideo {
        // id is the only field copied without a default. Every text field, including type and url,
        // becomes "" when null.
        return sg.com.selsadex.network.model.ArticleVideo(
            caption = json.caption ?: "",
            copyright = json.copyright ?: "",
            credit = json.credit ?: "",
            description = json.description ?: "",
            id = json.id,
            poster = json.poster ?: "",
            provider = json.provider ?: "",
            thumbnail = json.thumbnail ?: "",
            title = json.title ?: "",
            type = json.type ?: "",
            url = json.url ?: ""
        )
    }

    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.internal.Package): sg.com.selsadex.network.model.Package {
        // Unlike Keyword, the package id is a string here and defaults to "" along with name.
        return sg.com.selsadex.network.model.Package(
            id = json.id ?: "",
            name = json.name ?: ""
        )
    }

}
