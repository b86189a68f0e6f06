/*
 * Fills an opinion card from a CardData: the headline, the update date, the bookmark icon, the
 * author name and a circular author image, and then places its grid guidelines and dividers. Every
 * view getter calls findViewById on each access, so nothing is cached, and the layout must be
 * inflated before any getter is read. The constructors chain from one to three arguments, so
 * inflation always happens before the one-argument constructor applies its defaults.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.Guideline

import com.bumptech.glide.request.RequestListener

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.GridLineProvider
import sg.com.selsadex.android.card.utils.Utils
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.android.card.views.components.GambitTextViewWithoutClipping

class RegularOpinionCardView : BaseCardView {

    /**
     * Only this path applies the default layout params and background. Its body runs after
     * delegation has already inflated the layout. Views created from XML skip both steps.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Passing this as the root attaches the inflated layout as children of this view, which is
        // what the findViewById getters below search.
        inflate(context, R.layout.gambit_card_regular_opinion, this)
    }

    override fun render(data: CardData) {
        super.render(data)
        textViewHeadline.text = data.title
        // dateView is nullable, so a layout without txtDate leaves the date unset without failing.
        dateView?.text = data.updateDate

        // One of the two icons is set on every render, so a reused card never keeps the previous
        // item's bookmark state.
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }

        // The visible branch sets VISIBLE explicitly because a reused card may have been set to
        // GONE by an earlier item with no author.
        if (data.authorName.isNotEmpty()) {
            getTextViewAuthorName().visibility = View.VISIBLE
            getTextViewAuthorName().text = data.authorName
        } else {
            getTextViewAuthorName().visibility = View.GONE
        }

        // An empty URL hides the image. Otherwise the circular shape and the listener from Utils
        // are set before render receives the URL.
        if (data.authorImageUrl.isNotEmpty()) {
            val requestListener: RequestListener<Drawable> = Utils.getRequestListener(getImageViewAuthorImage())
            getImageViewAuthorImage().setCircular()
            getImageViewAuthorImage().setResourceListener(requestListener)
            getImageViewAuthorImage().render(data.authorImageUrl)
        } else {
            getImageViewAuthorImage().visibility = View.GONE
        }

        // The guideline and divider getters may return null when the layout lacks those ids, and
        // they are passed on as found.
        context?.let {
            GridLineProvider.provideGridLines(it,
                    data.page, data.position,
                    guideLineStart, guideLineEnd,
                    lineDividerTop, lineDividerEnd)

            // Top padding is applied only when the layout has guidelineTop, and it uses only the
            // row part of the position.
            guideLineTop?.let { guidelineTop ->
                GridLineProvider.provideTopPadding(it,
                        data.page, data.position.rowPosition,
                        guidelineTop)
            }
        }
    }

    override val bookmarkView: GambitImageButton get() = findViewById(R.id.imageViewBookmark)

    override val shareView: GambitImageButton get() = findViewById(R.id.imageViewShare)

    fun getImageViewAuthorImage(): GambitImageView = findViewById(R.id.imageViewAuthorImage)
    /**
     * The typed lookup as GambitTextViewWithoutClipping compiles against a GambitTextView return
     * type, so that class must be a GambitTextView subtype.
     */
    fun getTextViewAuthorName(): GambitTextView =
            findViewById<GambitTextViewWithoutClipping>(R.id.textViewAuthorName)
    val textViewHeadline: GambitTextView get() =
            findViewById<GambitTextViewWithoutClipping>(R.id.textViewHeadline)
    /**
     * These getters are nullable, so layouts may omit the guidelines and dividers.
     */
    val guideLineStart: Guideline? get() = findViewById(R.id.guidelineStart)
    val guideLineEnd: Guideline? get() = findViewById(R.id.guidelineEnd)
    val guideLineTop: Guideline? get() = findViewById(R.id.guidelineTop)
    val lineDividerTop: View? get() = findViewById(R.id.lineTop)
    val lineDividerEnd: View? get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)
    override val dateView: GambitTextView? get() = findViewById(R.id.txtDate)
    override val brandedSponsoredContentTextView: GambitTextView? get() =
            findViewById(R.id.textViewBrandedSponsoredContent)
}
