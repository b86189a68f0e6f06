/*
 * Page indicator for the carousel that sets its page count to the given total minus a number of
 * hidden items read from a dimension resource.
 */
package sg.com.selsadex.android.card.views.carousel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import com.rd.PageIndicatorView
import sg.com.selsadex.android.card.R

class CarouselPageIndicator : PageIndicatorView {

    var totalCount: Int = 0
        private  set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTotalCount(newTotal: Int){
        val typedValue = TypedValue()
        resources.getValue(R.dimen.article_carousel_hide_item, typedValue, true)
        // Hidden carousel items are not shown as pages
        totalCount = newTotal -typedValue.float.toInt()
        super.setCount(totalCount)
    }

}
