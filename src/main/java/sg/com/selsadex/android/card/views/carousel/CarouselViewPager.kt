/*
 * ViewPager that sizes its height to its tallest page plus a top offset, because onMeasure swaps
 * in an exact height built by wrapChildHeight.
 */
package sg.com.selsadex.android.card.views.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import sg.com.selsadex.android.card.R

class CarouselViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, wrapChildHeight(widthMeasureSpec))
    }

    // Exact height spec of the tallest child plus the top offset
    fun wrapChildHeight(widthMeasureSpec: Int): Int {
        val childCount = childCount
        var maxMeasuredHeight = 0
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // Each child is measured with an unspecified height so that it reports its natural
            // height.
            childAt.measure(
                    widthMeasureSpec - paddingStart - paddingEnd,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val measuredHeight = childAt.measuredHeight
            if (measuredHeight > maxMeasuredHeight) {
                maxMeasuredHeight = measuredHeight
            }
        }
        val topMargin = context.resources.getDimension(R.dimen.gambit_discover_carousel_view_top)
        // The offset is truncated to whole pixels, so children of 200 and 320 px with an offset of
        // 16 give an exact height of 336.
        return MeasureSpec.makeMeasureSpec(maxMeasuredHeight+topMargin.toInt(), MeasureSpec.EXACTLY)
    }


}
