/*
 * Checks that NestedRecycleViewScrollableHost switches its enclosing ViewPager2's user input on or
 * off depending on whether the horizontal list it wraps can still scroll in the drag's direction.
 * The host is nested in the pager's inner view group, as a page would be. Everything is laid out
 * at 1000 by 1000, and touch events are fed straight to the host's onInterceptTouchEvent.
 */
package sg.com.selsadex.uikit.main.ui.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NestedRecycleViewScrollableHostTest {
    /**
     * Holder for a bare View. The adapter makes each row 400 px wide, so ten rows (4000 px)
     * overflow the 1000 px list and it can scroll horizontally.
     */
    private class Row(context: android.content.Context) : RecyclerView.ViewHolder(android.view.View(context))

    @Test
    fun pagerPagesOnlyWhenTheChildCannotScrollTheDragsWay() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val pager = ViewPager2(context)
        val host = NestedRecycleViewScrollableHost(context)
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<Row>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) =
                    Row(parent.context).apply { itemView.layoutParams = RecyclerView.LayoutParams(400, MATCH_PARENT) }
                override fun onBindViewHolder(holder: Row, position: Int) {}
                override fun getItemCount() = 10
            }
        }
        host.addView(list, MATCH_PARENT, MATCH_PARENT)
        // The host sits inside the pager's view tree, as in a page.
        (pager.getChildAt(0) as android.view.ViewGroup).addView(host, MATCH_PARENT, MATCH_PARENT)
        /**
         * Measuring and laying out the pager gives its tree real sizes. The host and list are then
         * laid out explicitly so the list knows its extent and can answer whether it can scroll.
         */
        listOf(pager).forEach {
            it.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY)
            )
            it.layout(0, 0, 1000, 1000)
        }
        host.layout(0, 0, 1000, 1000)
        list.layout(0, 0, 1000, 1000)
        val time = SystemClock.uptimeMillis()

        /**
         * Down at x=500, then a move to x=300 with 5 px of vertical travel: a mostly horizontal
         * 200 px drag to the left. The list, still at offset 0, can scroll toward its end, so the
         * host disables the pager.
         */
        host.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        host.onInterceptTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 300f, 505f, 0))

        assertFalse(pager.isUserInputEnabled)

        // The list is at its start, so a drag to the right goes to the pager.
        host.onInterceptTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        /**
         * The finger moves 200 px to the right, which would need the list to scroll back toward
         * its start. At offset 0 it cannot, so the pager gets input back.
         */
        host.onInterceptTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, 700f, 505f, 0))
        assertTrue(pager.isUserInputEnabled)
    }
}
