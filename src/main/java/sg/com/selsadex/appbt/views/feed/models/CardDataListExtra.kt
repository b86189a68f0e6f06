/*
 * Holds a card list's title, empty by default, and its footer data.
 */
package sg.com.selsadex.appbt.views.feed.models

import sg.com.selsadex.network.model.SectionFooterData

data class CardDataListExtra(
    var title: String = "",
    var cardFooter: SectionFooterData = SectionFooterData()
)
