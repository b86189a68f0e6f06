/*
 * Binds the image card's child views to the ids in bh_gambit_card_image, supplied through
 * getLayout, on top of BhPlainImageCardView. Each override narrows a getter to a non-null type, so
 * the layout has to contain every listed id or reading that getter throws. The free label is an
 * extra getter that is not an override, and only the one-argument constructor is offered.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class BhImageCardView(context: Context) : BhPlainImageCardView(context) {

    /**
     * All of the ids used by the getters below belong to this layout.
     */
    override fun getLayout(): Int = R.layout.bh_gambit_card_image

    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    override val categoryView: GambitTextView
        get() = findViewById(R.id.txtCategory)

    override val minReadView: GambitTextView
        get() = findViewById(R.id.txtReadTime)

    override val adChoicesImg: GambitImageView
        get() = findViewById(R.id.outBrainAdChoicesImg)

    override val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)

    override val descriptionView: GambitTextView
        get() = findViewById(R.id.txtDescription)

    override val imageView: GambitImageView
        get() = findViewById(R.id.imgView)

    override val premiumLabelView: View
        get() = findViewById(R.id.premiumLabel)

    /**
     * Not an override, so nothing in the shown base classes reads it.
     */
    val freeLabelView: View
        get() = findViewById(R.id.freeLabel)

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.imageViewBookmark)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.imageViewShare)

    override val videoImg: GambitImageView
        get() = findViewById(R.id.imgVideo)

    /**
     * BaseCardView.render shows or hides this arrow together with the category label.
     */
    override val rightArrow: GambitImageView
        get() = findViewById(R.id.imgRight)
}
