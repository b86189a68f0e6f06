/*
 * Draws the dividers itself, replacing DividerItemDecoration's drawing, and places each one
 * against the laid-out child before it.
 */
package sg.com.selsadex.android.card.views

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider between the items of a list, none after the last item.
 */
class CustomDividerItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    private val orientation = orientation

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Stopping at childCount - 1 skips the last attached child: with three children, dividers
        // follow children 0 and 1 only, and with zero or one child none are drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL) {
                val top = child.bottom
                divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            } else {
                val start = child.right
                divider.setBounds(start, child.top, start + divider.intrinsicWidth, child.bottom)
            }
            divider.draw(c)
        }
    }
}
