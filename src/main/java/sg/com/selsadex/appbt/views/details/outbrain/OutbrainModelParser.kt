/*
 * Turns a recommendations response into a flat list for the feed adapter. Unpaid items follow a
 * first header and paid items follow a second header, and each group keeps the response order.
 */
package sg.com.selsadex.appbt.views.details.outbrain

import android.content.Context
import com.fentario.OBSDK.Entities.OBRecommendationsResponse
import sg.com.selsadex.appbt.R

class OutbrainModelParser(private val context: Context) {

    fun toOutbrainRecommendations(recommendations: OBRecommendationsResponse): ArrayList<OutbrainRecommended> {
        val recommendArrayList = ArrayList<OutbrainRecommended>()
        val items = recommendations.all

        // An empty response gives an empty list with no headers; otherwise both headers are added,
        // even when one group is empty.
        if (items.isNotEmpty()) {
            val outbrainList = recommendations.all.map { item ->
                item.toOutbrainRecommended()
            }

            // partition puts the items that pass the test, the unpaid ones, in first and all the
            // rest in second.
            val group = outbrainList.partition { !it.isPaid }

            recommendArrayList.add(OutbrainRecommended(context.getString(R.string.outbrain_articles_header), type = OBCardType.HEADER))
            recommendArrayList.addAll(group.first)
            recommendArrayList.add(OutbrainRecommended(context.getString(R.string.outbrain_web_articles_header), type = OBCardType.HEADER))
            recommendArrayList.addAll(group.second)
        }

        return recommendArrayList
    }
}
