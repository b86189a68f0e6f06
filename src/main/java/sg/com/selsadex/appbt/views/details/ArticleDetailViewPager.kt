/*
 * A ViewPager whose swiping can be switched off at runtime. When pagingEnabled is false,
 * intercepting, touch handling and canScroll all return false, so touches go to the child views.
 * An IllegalArgumentException from the superclass's intercept check is logged and treated as not
 * intercepting.
 */
package sg.com.selsadex.appbt.views.details

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager

@StabilityInferred(parameters = 0)
class ArticleDetailViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Starts true, so paging works until a caller turns it off, as onWebViewScroll in
     * ArticleDetailsActivityViewImpl does.
     */
    var pagingEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            // The && short-circuits, so the superclass is not consulted at all while paging is
            // disabled.
            pagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return pagingEnabled && super.canScroll(v, checkV, dx, x, y)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }
}
