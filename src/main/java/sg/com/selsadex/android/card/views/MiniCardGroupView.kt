/*
 * Hosts three MiniCardView slots from the inflated gambit_card_mini_group layout. Callers reach
 * each slot through its getter, which looks the view up again on every access.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

class MiniCardGroupView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  style: Int = 0
) : BaseCardView(context, attrs, style) {

  init {
    View.inflate(context, R.layout.gambit_card_mini_group, this)
  }

  /**
   * This runs after init, so the layout is already inflated before the defaults apply.
   */
  constructor(context: Context) : this(context, null) {
    applyDefaultLayoutParam()
    applyDefaultBackground()
  }

  val cardContainerMini1: MiniCardView
    get() = findViewById(R.id.layoutContainer_mini_card1)

  val cardContainerMini2: MiniCardView
    get() = findViewById(R.id.layoutContainer_mini_card2)

  val cardContainerMini3: MiniCardView
    get() = findViewById(R.id.layoutContainer_mini_card3)
}
