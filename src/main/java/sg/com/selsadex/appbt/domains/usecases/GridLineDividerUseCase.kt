/*
 * Assigns grid row and column positions to feed cards in order, taking each entry's first item as
 * the CardData that decides layout. Spans accumulate until a row reaches full width, full-width
 * cards take a row alone, and entries are mutated in place then returned in a new list.
 */
package sg.com.selsadex.appbt.domains.usecases

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.GridPosition
import sg.com.selsadex.appbt.domains.enums.CardColumnSpan
import sg.com.selsadex.appbt.views.feed.models.FeedData

class GridLineDividerUseCase(private val feedDataList: List<FeedData>) {

    /**
     * Each entry's listData must be non-empty with a CardData first, else the cast or index
     * throws. lineCount counts cards in the open row, lastViewType sums their spans.
     */
    fun execute(): ArrayList<FeedData> {
        val dividedFeedDataList = ArrayList<FeedData>()
        var lineCount = 0
        var lastViewType = 0
        for (feedData in feedDataList.withIndex()) {
            val card = (feedData.value.listData[0] as CardData)
            card.position.pos = feedData.index

            if (card.columnSpan == CardColumnSpan.FULL_WIDTH.toInt()) {
                card.position.rowPosition = GridPosition.ROW_FULL
                card.position.columnPosition = GridPosition.COL_FULL
                markRowStarts(feedData.index + 1)
                lineCount = 0
                lastViewType = 0
            } else {
                if (feedData.index == 0) {
                    markRowStarts(feedData.index)
                }
                if (lineCount == 0) {
                    card.position.columnPosition = GridPosition.COL_START
                } else {
                    // Example: two cards whose spans total full width get COL_START then COL_END;
                    // one that would overflow opens a new row at COL_START.
                    if (card.columnSpan + lastViewType == CardColumnSpan.FULL_WIDTH.toInt()) {
                        card.position.columnPosition = GridPosition.COL_END
                    } else if (card.columnSpan + lastViewType > CardColumnSpan.FULL_WIDTH.toInt()) {
                        card.position.columnPosition = GridPosition.COL_START
                        lineCount = 0
                        lastViewType = 0
                    }
                }
                lastViewType += card.columnSpan
                if (lastViewType != CardColumnSpan.FULL_WIDTH.toInt()) {
                    ++lineCount
                } else {
                    lineCount = 0
                    lastViewType = 0
                }
            }

            // Children share the card's position object rather than a copy.
            for (child in feedData.value.listData) {
                child.position = card.position
            }
            dividedFeedDataList.add(feedData.value)
        }
        return dividedFeedDataList
    }

    // Marks the non-full-width cards of the row starting at the given index as row starts.
    private fun markRowStarts(index: Int) {
        var itemCount = 0
        var itemIndex = index
        // Walks forward until the spans reach full width or the list ends; full-width cards add
        // their span but stay unmarked.
        while (itemCount < CardColumnSpan.FULL_WIDTH.toInt() && itemIndex < feedDataList.size) {
            val item = feedDataList[itemIndex].listData[0] as CardData
            if (item.columnSpan < CardColumnSpan.FULL_WIDTH.toInt()) {
                item.position.rowPosition = GridPosition.ROW_START
            }
            itemCount += item.columnSpan
            ++itemIndex
        }
    }
}
