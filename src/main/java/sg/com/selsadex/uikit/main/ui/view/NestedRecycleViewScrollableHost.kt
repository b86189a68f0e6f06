/*
 * Lets a scrollable first child sit inside a ViewPager2 by switching the nearest ancestor pager's
 * user input on and off. onInterceptTouchEvent never takes the gesture itself and always returns
 * the FrameLayout result. On a down event it records the touch point, disables the pager and
 * stores it in the shared currentViewPager. On each move it compares the travel with the touch
 * slop and uses canChildScroll to decide whether the pager or the child gets the gesture.
 */
package sg.com.selsadex.uikit.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.sign

class NestedRecycleViewScrollableHost : FrameLayout {
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Walks up the parent chain to the nearest ViewPager2, or returns null if there is none; each
     * branch below calls it again rather than keeping the result.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v = parent
        while (v != null && v !is ViewPager2) {
            v = v.parent
        }
        return v as? ViewPager2
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return ev?.let {
            when {
                getParentViewPager() == null -> false
                // If the child cannot scroll either way along the pager's axis, the pager's input
                // state is left as it is.
                getParentViewPager()?.run { !canChildScroll(-1f, this.orientation) && !canChildScroll(1f, this.orientation) } ?: false -> false
            //DO NOTHING
                getParentViewPager()?.run { it.action == MotionEvent.ACTION_DOWN } ?: false -> {
                    touchDownX = it.x
                    touchDownY = it.y
                    getParentViewPager()?.isUserInputEnabled = false
                    currentViewPager = getParentViewPager()
                }
                getParentViewPager()?.run { it.action == MotionEvent.ACTION_MOVE } ?: false -> {
                    getParentViewPager()?.let { viewpager ->
                        val dx = it.x - touchDownX
                        val dy = it.y - touchDownY
                        val isVpHorizontal = (viewpager.orientation == ViewPager2.ORIENTATION_HORIZONTAL)

                        // The pager's own axis is halved, so perpendicular moves win near
                        // diagonals: on a horizontal pager with dx 40, dy 30 and slop 16, scaledDx
                        // is 20 and scaledDy is 30, so the gesture counts as perpendicular.
                        val scaledDx = Math.abs(dx) * (if (isVpHorizontal) .5f else 1f)
                        val scaledDy = Math.abs(dy) * (if (isVpHorizontal) 1f else .5f)

                        if (scaledDx > touchSlop || scaledDy > touchSlop) {
                            if (isVpHorizontal == (scaledDy > scaledDx)) {
                                // Gesture is perpendicular, stop the parent ViewPager from paging
                                viewpager.isUserInputEnabled = false
                            } else {
                                // Gesture is parallel, query child if movement in that direction is possible
                                // Child can scroll, disallow all parents to intercept
                                if (canChildScroll(if (isVpHorizontal) dx else dy, viewpager.orientation)) {
                                    viewpager.isUserInputEnabled = false
                                    //disable the root ViewPager
                                    NestedScrollableHost.rootViewpager?.isUserInputEnabled = false
                                } else {
                                    // The child is at its edge in this direction, so paging goes
                                    // back to the pager.
                                    viewpager.isUserInputEnabled = true
                                }
                            }
                        }
                    }
                }
            }
            super.onInterceptTouchEvent(ev)
        } ?: super.onInterceptTouchEvent(ev)
    }

    fun canChildScroll(delta: Float, orientation: Int): Boolean {
        // The sign is negated because a positive finger delta scrolls content toward the start:
        // delta 12 gives direction -1. Orientation 0 checks horizontally and 1 vertically,
        // matching the ViewPager2 constants; with no child the result is false.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    companion object {
        /**
         * Shared by every instance; holds the pager found at the latest down event.
         */
        var currentViewPager: ViewPager2? = null
    }

    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null

}
