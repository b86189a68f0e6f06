/*
 * Base for Outbrain card views: subclasses draw one OutbrainRecommended in render, which
 * ItemViewHolder calls on each bind.
 */
package sg.com.selsadex.appbt.views.details.outbrain.viewholder

import android.content.Context
import android.util.AttributeSet
import sg.com.selsadex.android.card.views.BaseView
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommended

abstract class OutbrainCardBaseView(
    context: Context,
    attrs: AttributeSet?,
    style: Int,
) : BaseView(context, attrs, style) {
    abstract fun render(data: OutbrainRecommended)
}
