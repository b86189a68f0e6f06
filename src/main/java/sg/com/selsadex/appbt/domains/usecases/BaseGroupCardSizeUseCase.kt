/*
 * Merges feed entries that sit next to each other into one FeedData when their first card has a
 * regular size named in the subclass's item groups. All other entries pass through unchanged.
 * Subclasses supply the size and count rules through createItemGroupList. execute builds one group
 * at a time and closes it when it is full, at the end of the list, or before an entry of another
 * size.
 */
package sg.com.selsadex.appbt.domains.usecases

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.RegularItemGroup
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.views.feed.models.FeedData

abstract class BaseGroupCardSizeUseCase : ItemGroupUseCase {
    override fun execute(feedDataList: List<FeedData>): ArrayList<FeedData> {
        val groupedAppList: ArrayList<FeedData> = arrayListOf()
        val itemGroupList = createItemGroupList()
        var feedData = FeedData()
        feedDataList.forEachIndexed { index, data ->
            val sizeData = data.listData.first() as CardData
            if (itemGroupList.find { sizeData.cardSize.regular == it.groupCardSize.regular } != null) {
                // The group takes its type from the first merged entry whose type is not DEFAULT,
                // while id is overwritten on each merge and ends as the last entry's id.
                feedData.type =
                    if (feedData.type == CardType.DEFAULT) data.type else feedData.type
                feedData.id = data.id
                feedData.listItems.addAll(data.listItems)
                feedData.listData.add(data.listData.first())

                // A group is complete once it holds as many items as its matching item group allows
                val isFeedDataFilled = itemGroupList.any {
                    (feedData.listData.first() as CardData).cardSize.regular == it.groupCardSize.regular &&
                        feedData.listData.size == it.groupItemCount
                }
                val isLastItem = index == feedDataList.size - 1
                val isNextItem = !isLastItem && feedData.listData.isNotEmpty() && (feedDataList[index+1].listData.first() as CardData).cardSize.regular != (feedData.listData.first() as CardData).cardSize.regular

                // For example, with one rule of size S and count 2, the entries S, S, S and then
                // an unmatched T give [S,S] (closed when filled), [S] (closed because the next
                // size differs), and then T on its own.
                if (feedData.listData.isNotEmpty() && (isLastItem || isNextItem || isFeedDataFilled)) {
                    groupedAppList.add(feedData)
                    feedData = FeedData()
                }
            } else {
                groupedAppList.add(data)
            }
        }
        return groupedAppList
    }

    abstract override fun createItemGroupList(): ArrayList<RegularItemGroup>
}
