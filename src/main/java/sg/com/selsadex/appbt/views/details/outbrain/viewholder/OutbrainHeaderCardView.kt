/*
 * Section-header card for the Outbrain block. It inflates outbrain_header, and when XML attrs are
 * present it tints the title from a styled attribute. On render it shows the card data's title
 * after BaseCardView's own rendering. The context-only constructor skips the tint and applies
 * default layout params and a default background.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R

class OutbrainHeaderCardView(
    context: Context,
    attrs: AttributeSet?,
    style: Int,
) : BaseCardView(context, attrs, style) {
    init {
        inflate(context, R.layout.outbrain_header, this)

        attrs?.let {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SectionTitleCardView, 0, 0)
            try {
                // Index into R.styleable.SectionTitleCardView
                val textColor = typedArray.getColor(0, Color.WHITE)
                titleView.tintText(textColor)
            } finally {
                typedArray.recycle()
            }
        }
    }

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun render(data: CardData) {
        // Base rendering runs first, so the title assignment below comes after anything the base
        // render does.
        super.render(data)
        titleView.text = data.title
    }

    val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)
}
