/*
 * Maps nullable server responses to the non-null response models, replacing each absent string
 * with an empty string.
 */
package sg.com.selsadex.network.model

import sg.com.selsadex.network.model.internal.EnclosureServerResponse
import sg.com.selsadex.network.model.internal.TodayWidgetServerResponse

fun EnclosureServerResponse.toEnclosureResponse() : EnclosureResponse{
    return EnclosureResponse(
        url = url ?: "",
        type = type ?: ""
    )
}


/**
 * A null enclosure becomes EnclosureResponse() instead of a converted value.
 */
fun TodayWidgetServerResponse.toTodayWidgetResponse(): TodayWidgetResponse{
    return TodayWidgetResponse(
        title = title ?: "",
        link = link ?: "",
        desc = desc ?: "",
        author = author ?: "",
        source = source ?: "",
        pubDate = pubDate ?: "",
        enclosure = enclosure?.toEnclosureResponse() ?:EnclosureResponse()
    )
}
