/*
 * Gives the base use case two card groups. Each group has a title, a pair of card size names and a
 * number, and the top-stories group comes first in the list.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.CardSizes
import sg.com.selsadex.android.card.models.RegularItemGroup
import sg.com.selsadex.appbt.domains.usecases.BaseGroupCardSizeUseCase

class GroupCardSizeUseCase : BaseGroupCardSizeUseCase() {
    override fun createItemGroupList() : ArrayList<RegularItemGroup> {
        val itemGroup1 = RegularItemGroup("Top Stories", CardSizes("StandardMini", "Standard"), 3)
        val itemGroup2 = RegularItemGroup("For Subscribers", CardSizes("StandardMinor", "Standard"), 2)
        return arrayListOf(itemGroup1, itemGroup2)
    }
}
