/*
 * Hosts two MinorCardView slots from the inflated gambit_card_minor_group layout. Each getter
 * repeats findViewById on every access.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R

class MinorCardGroupView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  style: Int = 0
) : BaseCardView(context, attrs, style) {

  init {
    View.inflate(context, R.layout.gambit_card_minor_group, this)
  }

  /**
   * Instances built in code get the default layout params and background; XML inflation uses the
   * two-argument constructor and skips this.
   */
  constructor(context: Context) : this(context, null) {
    applyDefaultLayoutParam()
    applyDefaultBackground()
  }

  val cardContainerMinor1: MinorCardView
    get() = findViewById(R.id.layoutContainer_minor_card1)

  val cardContainerMinor2: MinorCardView
    get() = findViewById(R.id.layoutContainer_minor_card2)
}
