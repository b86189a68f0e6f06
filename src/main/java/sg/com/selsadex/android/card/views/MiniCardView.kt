/*
 * Renders a small card. After the base render it sets the headline and picks a bookmark icon. For
 * cards with a child position, it hands the page, the position and the optional guidelines and
 * dividers to GridLineProvider. It then places guideLineTop according to whether the child comes
 * first. Every view comes from the gambit_card_mini layout inflated in init, and each getter looks
 * it up again on every access.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.Guideline
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.utils.GridLineProvider
import sg.com.selsadex.android.card.views.components.GambitGridVerticalLineDivider
import sg.com.selsadex.android.card.views.components.GambitImageButton
import sg.com.selsadex.android.card.views.components.GambitTextView

class MiniCardView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, style: Int = 0
) :
  BaseCardView(context, attrs, style) {

  init {
    View.inflate(context, R.layout.gambit_card_mini, this)
  }

  override fun render(data: CardData) {
    super.render(data)

    textViewHeadline.text = data.title

    // Both branches set an icon, filled when bookmarked and outlined otherwise, so each render
    // replaces the one shown before.
    if (data.isBookmark) {
      bookmarkView.renderImage(R.drawable.gambit_ic_bookmark)
    } else
      bookmarkView.renderImage(R.drawable.gambit_ic_bookmark_border)

    context?.let { context ->
      data.position.childPos?.let {
        GridLineProvider.provideGridLines(
            context,
            data.page,
            it,
            guideLineStart,
            guideLineEnd,
            lineDividerTop,
            lineDividerEnd)

        // getDimension gives pixels as a float and toInt truncates, so 12.75px becomes 12.
        val topNew =
            context.resources
                .getDimension(R.dimen.gambit_cardsize_mini_card_margin_top_new)
                .toInt()
        val topDefault =
            context.resources
                .getDimension(R.dimen.gambit_cardsize_stack_card_margin_top_default)
                .toInt()

        // The first child (pos 0) gets the mini-card top offset; any later child uses the shared
        // stack-card default, measured from the top in pixels.
        if (it.pos == 0) {
          guideLineTop.setGuidelineBegin(topNew)
        } else {
          guideLineTop.setGuidelineBegin(topDefault)
        }
      }
    }
  }

  constructor(context: Context) : this(context, null) {
    applyDefaultLayoutParam()
    applyDefaultBackground()
  }

  override val bookmarkView: GambitImageButton
    get() = findViewById(R.id.imageViewBookmark)

  val textViewHeadline: GambitTextView
    get() = findViewById(R.id.textViewHeadline)

  override val shareView: GambitImageButton
    get() = findViewById(R.id.imageViewShare)

  override val brandedSponsoredContentTextView: GambitTextView?
    get() = findViewById(R.id.textViewBrandedSponsoredContent)

  val guideLineStart: Guideline?
    get() = findViewById(R.id.guidelineStart)

  val guideLineEnd: Guideline?
    get() = findViewById(R.id.guidelineEnd)

  val guideLineTop: Guideline
    get() = findViewById(R.id.guidelineTop)

  val lineDividerTop: View?
    get() = findViewById(R.id.lineTop)

  /**
   * The lookup is typed as the divider component, but the value is exposed only as a nullable View
   * for GridLineProvider.
   */
  val lineDividerEnd: View?
    get() = findViewById<GambitGridVerticalLineDivider>(R.id.lineEnd)
}
