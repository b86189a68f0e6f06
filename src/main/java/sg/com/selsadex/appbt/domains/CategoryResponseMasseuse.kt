/*
 * Same card-to-feed conversion as CardResponseMasseuse, except that every converted item's
 * category is set to an empty string.
 */
package sg.com.selsadex.appbt.domains

import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.network.model.CardItem

class CategoryResponseMasseuse(cardDataMaker: BaseCardDataMaker) : CardResponseMasseuse(cardDataMaker) {

    override fun getCardItemData(cardItem: CardItem): CardData{
        // Runs the normal conversion first and then clears the category on the returned CardData.
        return super.getCardItemData(cardItem).apply { category = "" }
    }
}
