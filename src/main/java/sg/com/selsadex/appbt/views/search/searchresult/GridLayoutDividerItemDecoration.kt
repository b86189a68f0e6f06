package sg.com.selsadex.appbt.views.search.searchresult

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A [RecyclerView.ItemDecoration] used to draw dividers in our [GridLayoutManager]/[RecyclerView]
 * combination.
 */
open class GridLayoutDividerItemDecoration(
    dividerDrawable: Drawable?
) : RecyclerView.ItemDecoration() {

    /**
     * When null, no space is reserved and nothing is drawn.
     */
    private val divider: Drawable? = dividerDrawable

    /**
     * Reused for every child so no Rect is allocated per frame. onDraw fills it before
     * drawHorizontal reads it.
     */
    private val decoratedBounds = Rect()

    /**
     * Draws a horizontal divider using the given information
     *
     * @param canvas The canvas to draw on
     * @param child The view we need to decorate
     */
    open fun drawHorizontal(
        canvas: Canvas,
        child: View
    ) {
        // Draws a strip intrinsicWidth wide at the child's right edge, reaching child.height plus
        // intrinsicHeight up from the decorated bottom. Adding translation keeps the divider with
        // an animating item.
        divider?.let { divider ->
            val left = decoratedBounds.right + child.translationX.roundToInt()
            val bottom = decoratedBounds.bottom + child.translationY.roundToInt()

            val offsetTop = bottom - divider.intrinsicHeight - child.height

            divider.setBounds(left - divider.intrinsicWidth, offsetTop, left, bottom)
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        if (divider == null) return

        // Reserves divider width on the right and divider height below every item, e.g. (0, 0, 2,
        // 1) for a 2x1 divider.
        outRect[0, 0, divider.intrinsicWidth] = divider.intrinsicHeight
        if (parent.layoutManager is GridLayoutManager) {
            val manager = parent.layoutManager as GridLayoutManager
            val columnNum = manager.spanCount
            val currentPosition = parent.getChildAdapterPosition(view)
            val column = manager.spanSizeLookup.getSpanIndex(currentPosition, columnNum)
            val span = manager.spanSizeLookup.getSpanSize(currentPosition)
            // An item whose span ends at spanCount closes its row, e.g. span index 1, size 1, in 2
            // columns. It gets no right gap.
            if (column + span == columnNum) {
                //last part of the row
                outRect[0, 0, 0] = divider.intrinsicHeight
                return
            }
        }
    }

    override fun onDraw(canvas: Canvas,
                        parent: RecyclerView,
                        state: RecyclerView.State) {
        // Don't draw the divider if there's no layout manager set
        if (parent.layoutManager == null) {
            return
        }
        // Save the state of the canvas so we can modify it locally, undo the changes later.
        canvas.save()
        // Get the number of elements in the RecyclerView
        val childCount = parent.childCount
        // Iterate through the elements...
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, decoratedBounds)
            // Bottom strip as wide as the child plus the divider width, so it meets the right-edge
            // strip at the corner.
            divider?.let { divider ->
                val right = decoratedBounds.right + child.translationX.roundToInt()

                val left = right - divider.intrinsicWidth - child.width
                val bottom = decoratedBounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }

            // Must come after getDecoratedBoundsWithMargins for this child, because it reads
            // decoratedBounds.
            drawHorizontal(canvas, child)
        }
        canvas.restore()
    }
}
