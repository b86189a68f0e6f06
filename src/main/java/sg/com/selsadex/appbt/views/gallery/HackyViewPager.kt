/*
 * A ViewPager that catches any Exception thrown while it decides whether to intercept a touch and
 * reports no interception instead of crashing.
 */
package sg.com.selsadex.appbt.views.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HackyViewPager: ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: Exception) {
            // Returning false leaves the event to the child views.
            false
        }

    }
}
