/*
 * A custom card view that inflates the outbrain_item layout and fills it from an
 * OutbrainRecommended. When XML attrs are given, the init block applies title and date tints and a
 * placeholder image. The context-only constructor instead applies default layout params and a
 * default background. render sets the title, picks source or date text by isPaid, toggles the
 * disclosure icon and shows the image only for ITEM_IMAGE cards. Child views are looked up with
 * findViewById on every access rather than cached.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.fentario.OBSDK.Entities.OBRecommendation
import sg.com.selsadex.android.card.views.components.GambitImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.details.outbrain.OBCardType
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommended

class OutbrainCardView(
    context: Context,
    attrs: AttributeSet?,
    style: Int,
) : OutbrainCardBaseView(context, attrs, style) {
    init {
        // Inflation must come before the attribute block, because the child getters below look
        // views up by id and would find nothing before it.
        inflate(context, R.layout.outbrain_item, this)

        attrs?.let {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PlainCardView, 0, 0)
            try {
                // Indices into R.styleable.PlainCardView
                val titleColor = typedArray.getColor(7, Color.WHITE)
                val dateColor = typedArray.getColor(5, Color.WHITE)
                val placeholderDrawable: Drawable? = typedArray.getDrawable(8)

                titleView.tintText(titleColor)
                dateOrSourceView.tintText(dateColor)
                imageView.render(placeholderDrawable)
            } finally {
                // Recycled in finally, so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Runs after the primary constructor's init with attrs null, so no tint or placeholder is
     * applied on this path.
     */
    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun render(data: OutbrainRecommended) {
        titleView.text = data.title

        if (data.isPaid) {
            dateOrSourceView.text = data.source

            val outBrainRecommended: OBRecommendation? = data.outBrainRecommended
            // Without an Outbrain recommendation the icon's visibility is left unchanged
            if (outBrainRecommended != null) {
                if (outBrainRecommended.shouldDisplayDisclosureIcon()) {
                    adChoicesImg.visibility = View.VISIBLE
                    adChoicesImg.render(data.disClosureIconUrl)
                } else {
                    adChoicesImg.visibility = View.GONE
                }
            }
        } else {
            dateOrSourceView.text = data.date
            adChoicesImg.visibility = View.GONE
        }

        // Only ITEM_IMAGE shows and loads the image; ITEM and every other type hide it.
        when (data.type) {
            OBCardType.ITEM_IMAGE -> {
                imageView.visibility = View.VISIBLE
                imageView.render(data.imageUrl)
            }
            OBCardType.ITEM -> {
                imageView.visibility = View.GONE
            }
            else -> {
                imageView.visibility = View.GONE
            }
        }
    }

    val titleView: GambitTextView
        get() = findViewById(R.id.txtTitle)

    val dateOrSourceView: GambitTextView
        get() = findViewById(R.id.txtDateOrSource)

    val lineEnd: View
        get() = findViewById(R.id.lineEnd)

    val imageView: GambitImageView
        get() = findViewById(R.id.imgView)

    val adChoicesImg: GambitImageView
        get() = findViewById(R.id.outBrainAdChoicesImg)
}
