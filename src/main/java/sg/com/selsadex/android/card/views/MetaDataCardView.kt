/*
 * Shows a card's metadata: after the base render it loads the metadata image into imageMetaData
 * and puts the description into textViewDescription. Both views come from the gambit_card_metadata
 * layout that init inflates into this view.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView

class MetaDataCardView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, style: Int = 0
) : BaseCardView(context, attrs, style) {

  init {
    View.inflate(context, R.layout.gambit_card_metadata, this)
  }

  override fun render(data: CardData) {
    super.render(data)
    // An empty image string skips the image render, so the image view keeps whatever it showed
    // before.
    if (data.metaData.image.isNotEmpty()) {
      imageMetaData.render(data.metaData.image)
    }
    textViewDescription.text = data.metaData.description
  }

  constructor(context: Context) : this(context, null) {
    applyDefaultLayoutParam()
    applyDefaultBackground()
  }

  val imageMetaData: GambitImageView
    get() = findViewById(R.id.imageMetaData)

  val textViewDescription: GambitTextView
    get() = findViewById(R.id.textViewDescription)
}
