/*
 * Shows a CardData's subheadline as a footer title, with the title tinted from the
 * SectionTitleCardView styleable colour (default white). The layout id comes from the open
 * getLayoutId, so subclasses can swap layouts and keep the tint and render logic.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import sg.com.selsadex.android.card.R
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.views.components.GambitTextView

open class SectionFooterCardView : BaseCardView {

    constructor(context: Context) : this(context, null) {
        applyDefaultLayoutParam()
        applyDefaultBackground()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context,
                attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // getLayoutId is called from the constructor, so a subclass override runs before that
        // subclass's own properties are initialised and must not depend on them.
        inflate(context, getLayoutId(), this)
        // Only views built with attributes get a tint. The one-argument path passes null, so its
        // title keeps the layout's colour.
        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, R.styleable.SectionTitleCardView, 0, 0)
                    .apply {
                        try {
                            val color = getColor(R.styleable.SectionTitleCardView_color_text_title,
                                    Color.WHITE)

                            titleView.tintText(color)
                        } finally {
                            recycle()
                        }
                    }
        }
    }

    override fun render(data: CardData) {
        super.render(data)
        titleView.text = data.subHeadline
    }

    open fun getLayoutId(): Int = R.layout.gambit_card_section_footer
    /**
     * This is non-null, so any layout returned by getLayoutId must contain txtTitle.
     */
    val titleView: GambitTextView get() = findViewById(R.id.txtTitle)
}
