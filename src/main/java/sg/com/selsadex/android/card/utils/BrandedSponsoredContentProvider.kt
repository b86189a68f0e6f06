package sg.com.selsadex.android.card.utils

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * Shows a branded or sponsored label in the card footer, based on the two display flags.
 */
object BrandedSponsoredContentProvider  {
    /**
     * Method to provide the associated branded
     * or sponsored content tags
     * to be displayed under the
     * card footer section
     * @param context
     * @param cardData
     * @param brandedSponsoredContentTextView
     */
    fun provideBrandedSponsoredContent(
        context: Context,
        cardData: CardData,
        brandedSponsoredContentTextView: GambitTextView
    ) {
        // Visibility and text read the same two flags, so a visible view always gets a non-empty
        // label and a hidden one gets empty text.
        setBrandedAndSponsoredContentVisibility(
            cardData,
            brandedSponsoredContentTextView
        )
        setBrandedAndSponsoredContentText(
            context,
            cardData,
            brandedSponsoredContentTextView
        )
    }

    /**
     * Sets the visibility of
     * the branded and sponsored content
     * text on the card
     * @param cardData
     * @param brandedSponsoredContentTextView
     */
    private fun setBrandedAndSponsoredContentVisibility(
        cardData: CardData,
        brandedSponsoredContentTextView: GambitTextView
    ) {
        val brandedContent = cardData.display.brandedContent
        val sponsoredContent = cardData.display.sponsoredContent

        // Either flag alone is enough to show the view.
        if (brandedContent || sponsoredContent) {
            brandedSponsoredContentTextView.visibility = View.VISIBLE
        } else {
            brandedSponsoredContentTextView.visibility = View.GONE
        }
    }

    /**
     * Method to set the
     * text related to branded
     * and sponsored text
     * @param context
     * @param cardData
     * @param brandedSponsoredContentTextView
     */
    private fun setBrandedAndSponsoredContentText(
        context:Context,
        cardData: CardData,
        brandedSponsoredContentTextView: GambitTextView
    ) {

        val brandedContent = cardData.display.brandedContent
        val sponsoredContent = cardData.display.sponsoredContent

        var titleText = ""

        // Branded wins when both flags are set. With neither flag, the text stays empty to match
        // the GONE view.
        if (brandedContent) {
            titleText = context.resources.getString(R.string.gambit_branded_content)
        } else if (sponsoredContent) {
            titleText = context.resources.getString(R.string.gambit_sponsored_content)
        }

        brandedSponsoredContentTextView.text = titleText
    }
}
