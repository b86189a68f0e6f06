/*
 * Shows an article card: the three-argument constructor inflates the regular article layout, and
 * the overridden properties give the base class the bookmark, share, date and sponsored-content
 * views from that layout. render runs the base render, then sets the headline, picks the filled or
 * outlined bookmark icon from isBookmark, and sets the date text. The class is open, so subclasses
 * can reuse this setup.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitTextView

open class RegularArticleCardView : BaseCardView {
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.gambit_card_regular_article, this)
    }

    override val bookmarkView: GambitImageButton
        get() = findViewById(R.id.imageViewBookmark)

    /**
     * Nullable, so subclasses and the base class must handle a layout without this view.
     */
    override val brandedSponsoredContentTextView: GambitTextView?
        get() = findViewById(R.id.textViewBrandedSponsoredContent)

    override val dateView: GambitTextView
        get() = findViewById(R.id.txtDate)

    override val shareView: GambitImageButton
        get() = findViewById(R.id.imageViewShare)

    val textViewHeadline: GambitTextView
        get() = findViewById(R.id.textViewHeadline)

    /**
     * The base render runs first, so the headline, bookmark icon and date set here come after
     * anything it applies.
     */
    override fun render(data: CardData) {
        super.render(data)
        textViewHeadline.text = data.title
        if (data.isBookmark) {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
        } else {
            bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)
        }
        dateView.text = data.publishedDate
    }
}
