/*
 * Article card that shows the published date instead of whatever date the base render wrote.
 */
package sg.com.selsadex.android.card.views

import android.content.Context

import sg.com.selsadex.android.card.models.CardData

class StSearchResultCardView(context: Context) : RegularArticleCardView(context) {

    override fun render(data: CardData) {
        super.render(data)

        // This runs after super.render, so it overwrites the date the base class set.
        dateView.text = data.publishedDate
    }
}
