/*
 * Converts an SDK recommendation into the display model, replacing each missing field with an
 * empty string and keeping the source object for later use.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import com.fentario.OBSDK.Entities.OBRecommendation
import sg.com.selsadex.appbt.utils.DateUtil

fun OBRecommendation.toOutbrainRecommended(): OutbrainRecommended {
    return OutbrainRecommended(
        title = content ?: "",
        date = publishDate?.time?.div(1000)?.let { DateUtil.timeAgo(it) } ?: "",
        imageUrl = thumbnail?.url ?: "",
        type = if (thumbnail == null) OBCardType.DEFAULT else OBCardType.ITEM_IMAGE,
        isPaid = isPaid,
        source = sourceName ?: "",
        disClosureIconUrl = disclosure?.iconUrl ?: "",
        disClosureClickUrl = disclosure?.clickUrl ?: "",
        outBrainRecommended = this
    )
}
