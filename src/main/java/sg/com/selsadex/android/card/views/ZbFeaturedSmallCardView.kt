/*
 * Small featured article card that inflates its own layout. After the inherited rendering, it
 * positions its grid guidelines and dividers from the card's page and position.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.GridLineProvider

class ZbFeaturedSmallCardView(context: Context) : ZbRegularArticleCardView(context) {

    /**
     * Each access looks the view up again and gives null when the layout lacks the id.
     */
    override val guideLineStart: Guideline?
        get() = findViewById(R.id.guidelineStart)

    override val guideLineEnd: Guideline?
        get() = findViewById(R.id.guidelineEnd)
    override val lineDividerTop: View?
        get() = findViewById(R.id.lineTop)
    override val lineDividerEnd: View?
        get() = findViewById(R.id.lineEnd)

    /**
     * Overrides the inherited initialize to inflate the small featured layout.
     */
    override fun initialize(attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.gambit_card_featured_small_zb, this)
    }

    override fun render(data: CardData) {
        super.render(data)
        context?.let {
            GridLineProvider.provideGridLines(
                it,
                data.page,
                data.position,
                guideLineStart,
                guideLineEnd,
                lineDividerTop,
                lineDividerEnd
            )
        }
    }

    /**
     * With no image source, the image slot still shows the list placeholder with cropped corners
     * instead of being hidden.
     */
    override fun handleImageWithoutSource() {
        imageView.cropCorner(imageRadius)
        imageView.render(R.drawable.bg_image_list_placeholder)
        imageView.visibility = View.VISIBLE
    }
}
