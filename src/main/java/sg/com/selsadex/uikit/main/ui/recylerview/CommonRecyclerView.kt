package sg.com.selsadex.uikit.main.ui.recylerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's feed list. Scrolling can be switched off for all lists at once, e.g. while an
 * embedded web view takes the drag.
 */
class CommonRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        scrollEnabled && super.onInterceptTouchEvent(e)

    override fun onTouchEvent(e: MotionEvent): Boolean =
        if (scrollEnabled) super.onTouchEvent(e) else false

    companion object {
        private var scrollEnabled = true

        @JvmStatic
        fun setScrollEnable(enable: Boolean) {
            scrollEnabled = enable
        }
    }
}
