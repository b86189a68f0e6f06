/*
 * Contract for grouping feed data: builds the RegularItemGroup list and turns a FeedData list into
 * a new one.
 */
package sg.com.selsadex.appbt.domains.usecases

import sg.com.selsadex.android.card.models.RegularItemGroup
import sg.com.selsadex.appbt.views.feed.models.FeedData

interface ItemGroupUseCase {

    fun createItemGroupList(): ArrayList<RegularItemGroup>
    fun execute(feedDataList: List<FeedData>): ArrayList<FeedData>

}
