package sg.com.selsadex.android.card.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import sg.com.selsadex.uikit.main.ui.recylerview.CommonRecyclerView

/**
 * While a finger is down, this WebView takes scrolling away from the nearest ViewPager2 and from
 * CommonRecyclerView.
 */
class GambitWebView : WebView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Finds the nearest ViewPager2 ancestor, if any.
     */
    private fun getParentViewPager(): ViewPager2? {
        // The walk starts at the direct parent and ends at the first ancestor that is not a View.
        var v: View? = parent as? View
        while (v != null) {
            if (v is ViewPager2) {
                return v
            }
            v = v.parent as? View
        }
        return null
    }

    /**
     * Once the web content is scrolled to its edge, scrolling is handed back
     * to the parent pager and lists.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // This can run in the middle of a gesture, so reaching the content edge gives scrolling
        // back to the parents before ACTION_UP.
        val viewPager = getParentViewPager()
        viewPager?.isUserInputEnabled = true
        CommonRecyclerView.setScrollEnable(true)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * Locks scrolling of the parent pager and lists while a touch is down
     * and releases it again on touch up.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super runs first, so the page still scrolls and reacts to taps. Its result is ignored:
        // true is always returned, so the whole gesture stays with this view.
        super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            val viewPager = getParentViewPager()
            viewPager?.isUserInputEnabled = false
            CommonRecyclerView.setScrollEnable(false)
            return true
        } else if (event.action == MotionEvent.ACTION_UP) {
            val viewPager = getParentViewPager()
            viewPager?.isUserInputEnabled = true
            CommonRecyclerView.setScrollEnable(true)
        }
        return true
    }

    fun renderUrl(url: String) {
        this.loadUrl(url)
    }
}
