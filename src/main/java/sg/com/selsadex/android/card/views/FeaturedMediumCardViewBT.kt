/*
 * Base for the BT featured cards. Once constructed, it hides the description and sets the title
 * size from a dimension resource. Subclasses change this step by overriding onPostView.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R

open class FeaturedMediumCardViewBT(context: Context) : ImageCardView(context), FeaturedCardViewBT {

    init {

        // Posting runs onPostView after all constructors finish, so subclass overrides see their
        // own state. If getView() returns null, nothing is queued.
        getView()?.post { onPostView() }
    }

    override fun onPostView() {
        descriptionView.visibility = View.GONE
        // Unit 0 means pixels, which matches the pixel value getDimension returns.
        titleView.setTextSize(ZERO_VALUE,context.resources.getDimension(R.dimen.gambit_featured_summary_text_title_size))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
