/*
 * Converts internal section and section-feed responses into the public section models. A
 * SectionResponse maps each listed Section through the Section overload, which recurses into
 * subsections to any nesting depth. A SectionFeedResponse hands each card to a
 * CardsResponseAdapter and its pagination to the Pagination overload. Null strings and lists
 * become empty values rather than nulls.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson

import sg.com.selsadex.network.model.internal.Pagination
import sg.com.selsadex.network.model.internal.Section
import sg.com.selsadex.network.model.internal.SectionFeedResponse
import sg.com.selsadex.network.model.internal.SectionResponse

/**
 * Sections Response Adapters
 */
@Suppress("UNUSED_PARAMETER")
internal class SectionResponseAdapter {

    @FromJson
    fun fromJson(json: Pagination): sg.com.selsadex.network.model.Pagination {
        return sg.com.selsadex.network.model.Pagination(
            current = json.current,
            next = json.next,
        )
    }

    /**
     * Every string field defaults to empty when null, but level is copied unchanged. The
     * subsection recursion stops at a section whose subsection is null or empty.
     */
    @FromJson
    fun fromJson(json: Section): sg.com.selsadex.network.model.Section {
        return sg.com.selsadex.network.model.Section(
            code = json.code.orEmpty(),
            level = json.level,
            feed = json.feed.orEmpty(),
            name = json.name.orEmpty(),
            url = json.url.orEmpty(),
            type = json.type.orEmpty(),
            icon = json.icon.orEmpty(),
            textColor = json.textColor.orEmpty(),
            color = json.color.orEmpty(),
            iconActive = json.iconActive.orEmpty(),
            iconDarkMode = json.iconDarkMode.orEmpty(),
            iconActiveDarkMode = json.iconActiveDarkMode.orEmpty(),
            subsection = json.subsection?.map {  fromJson(it) } ?: emptyList()
        )
    }

    @FromJson
    fun fromJson(json: SectionResponse): sg.com.selsadex.network.model.SectionResponse {
        return sg.com.selsadex.network.model.SectionResponse(
            code = json.code,
            message = json.message.orEmpty(),
            listSection = json.listSection?.map {
                fromJson(it)
            } ?: emptyList()
        )
    }

    /**
     * A missing pagination object is replaced by a default internal Pagination before conversion,
     * so the result always carries a Pagination. A new CardsResponseAdapter is created for each
     * card.
     */
    @FromJson
    fun fromJson(json: SectionFeedResponse): sg.com.selsadex.network.model.SectionFeedResponse {
        return sg.com.selsadex.network.model.SectionFeedResponse(
            code = json.code,
            message = json.message.orEmpty(),
            listCard = json.listCard?.map {
                CardsResponseAdapter().fromJson(it)
            } ?: emptyList(),
            pagination = fromJson(json.pagination ?: Pagination())
        )
    }
}
