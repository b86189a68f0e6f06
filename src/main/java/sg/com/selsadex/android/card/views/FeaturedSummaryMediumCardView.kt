/*
 * Medium BT card with the summary layout. Its post-construction step only shows the description,
 * so the parent's title sizing never runs.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R

class FeaturedSummaryMediumCardView(context: Context) : FeaturedMediumCardViewBT(context) {
    override fun getLayout(): Int = R.layout.gambit_featured_summary_medium_card_image

    override fun onPostView() {
        descriptionView.visibility = View.VISIBLE
    }
}
