/*
 * Applies the parts of card data common to every card and wires its clicks. render sets the
 * background colour, the date, premium and category visibility, and the sponsored label, touching
 * only the child views that a subclass exposes. Every child getter defaults to null and every use
 * is null-safe, so a subclass that overrides none of them still gets only the background applied.
 * setClickListener sends each click, with the parent and layout positions captured at that call,
 * to a ViewListener whose methods are no-ops by default.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.BackgroundColorProvider
import sg.com.selsadex.android.card.utils.BrandedSponsoredContentProvider
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.carousel.CardViewListener
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

/**
 * Base class for any card view
 */
open class BaseCardView : BaseView, CardViewListener {

    constructor(context: Context, attrs: AttributeSet?, style: Int)
            : super(context, attrs, style)

    /**
     * An invalid colour string leads to the default background; a valid one is adjusted, then
     * applied through setBackgroundColorFromApp when adjustment changed it and through
     * setBackgroundColorFromFeed when it did not.
     */
    open fun render(data: CardData) {
        // set background color
        data.styleData.backgroundColor
            .takeIf { Utils.isValidColor(it) }
            ?.let { color ->
                BackgroundColorProvider.adjustColor(color).also {
                    if (it != Color.parseColor(color)) {
                        setBackgroundColorFromApp(it)
                    } else {
                        setBackgroundColorFromFeed(it)
                    }
                }
            } ?: applyDefaultBackground()

        // set date
        if (data.styleData.displayDate) {
            // The else-if condition is the exact negation of this one, so it behaves as a plain
            // else.
            dateView?.visibility = View.VISIBLE
        } else if (!data.styleData.displayDate) {
            dateView?.visibility = View.GONE
        }

        // set premium
        if (data.isPremium) {
            premiumView?.visibility = View.VISIBLE
        } else {
            premiumView?.visibility = View.GONE
        }

        // An empty category hides the label and arrow even when displayCategory is true; INVISIBLE
        // keeps their space so the layout does not shift between cards.
        if (data.category.isEmpty()) {
            categoryView?.visibility = View.INVISIBLE
            rightArrow?.visibility = View.INVISIBLE
        } else if (data.displayCategory) {
            categoryView?.visibility = View.VISIBLE
            rightArrow?.visibility = View.VISIBLE
        } else {
            categoryView?.visibility = View.INVISIBLE
            rightArrow?.visibility = View.INVISIBLE
        }

        // The label view's own context is passed to the provider along with the full card data.
        brandedSponsoredContentTextView?.also { textView ->
            textView.context.also { context ->
                BrandedSponsoredContentProvider.provideBrandedSponsoredContent(
                    context = context,
                    cardData = data,
                    brandedSponsoredContentTextView = textView
                )
            }
        }
    }

    /**
     * The value is handed to setBackgroundResource, so it is applied as a resource id rather than
     * as a raw ARGB colour.
     */
    open fun setBackgroundColorFromApp(customColor: Int) = setBackgroundResource(customColor)

    /**
     * Applies the parsed ARGB colour directly.
     */
    open fun setBackgroundColorFromFeed(color: Int) = setBackgroundColor(color)

    /**
     * Bookmark, share and category go to their callbacks; a click anywhere else on the card is a
     * root click.
     */
    override fun setClickListener(viewListener: ViewListener, parentPosition: Int, layoutPosition: Int) {
        // Calling this again replaces all four listeners, which is how a recycled card picks up
        // its new positions; a null child view simply gets no listener.
        bookmarkView?.setOnClickListener { viewListener.bookmarkClicked(parentPosition, layoutPosition) }
        shareView?.setOnClickListener { viewListener.shareClicked(parentPosition, layoutPosition) }
        categoryView?.setOnClickListener { viewListener.categoryClicked(parentPosition, layoutPosition) }
        setOnClickListener { viewListener.rootClicked(parentPosition, layoutPosition) }
    }

    // region view listener

    interface ViewListener {
        /**
         * Defaults let an implementer override only the clicks it cares about.
         */
        fun bookmarkClicked(parentPosition: Int, childPosition: Int) = Unit

        fun shareClicked(parentPosition: Int, childPosition: Int) = Unit

        fun rootClicked(parentPosition: Int, childPosition: Int) = Unit

        fun categoryClicked(parentPosition: Int, childPosition: Int) = Unit
    }

    // endregion

    // region view ui

    open val premiumView: GambitTextView?
        get() = null

    open val categoryView: GambitTextView?
        get() = null

    open val sectionView: GambitTextView?
        get() = null

    open val rightArrow: GambitImageView?
        get() = null

    open val dateView: GambitTextView?
        get() = null

    open val brandedSponsoredContentTextView: GambitTextView?
        get() = null

    open val bookmarkView: GambitImageButton?
        get() = null

    open val shareView: GambitImageButton?
        get() = null

    // endregion
}
