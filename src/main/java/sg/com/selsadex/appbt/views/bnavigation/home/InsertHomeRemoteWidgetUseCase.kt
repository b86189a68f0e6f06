/*
 * Adds a full-width remote-configured widget row to the home feed when remote config marks it
 * visible, and returns the store's feed list in either case.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.domains.enums.CardColumnSpan
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl

class InsertHomeRemoteWidgetUseCase(
    private val remoteConfigProviderImpl: RemoteConfigProvider,
    private val feedDataStore: FeedDataStoreImpl
) {
    operator fun invoke(): ArrayList<FeedData> {
        if (remoteConfigProviderImpl.getHomeWidgetVisible()) {
            if (feedDataStore.data.size > 0) {
                // When the feed opens with a section title that has cards, its first card loses
                // its line break; the cast throws if that card is not a CardData.
                if (feedDataStore.data[0].type == CardType.SECTION_TITLE) {
                    if (feedDataStore.data[0].listData.size > 0) {
                        (feedDataStore.data[0].listData[0] as CardData).styleData.localHasLineBreak =
                            false
                    }
                }
            }
            val remoteWidgetCard = CardData()
            remoteWidgetCard.url = remoteConfigProviderImpl.getHomeWidgetURL()
            val feedData = FeedData()
            // The widget row uses its card type's enum name as id and holds one card carrying only
            // the configured URL and a full-width column span.
            feedData.id = CardType.REMOTE_CONFIG_WIDGET.name
            feedData.type = CardType.REMOTE_CONFIG_WIDGET
            remoteWidgetCard.columnSpan = CardColumnSpan.FULL_WIDTH.toInt()
            feedData.listData = arrayListOf(remoteWidgetCard)
            feedDataStore.insertRemoteWidgetCard(feedData)
        }
        return feedDataStore.data
    }
}
