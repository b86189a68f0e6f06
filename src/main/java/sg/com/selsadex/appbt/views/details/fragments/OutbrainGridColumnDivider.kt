/*
 * Item decoration that, on each draw pass, walks the attached children in order and counts
 * Outbrain cards per grid row. It shows the end divider on each card that is not in the last
 * column, and a header card starts a new row.
 */
package sg.com.selsadex.appbt.views.details.fragments

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainCardView
import sg.com.selsadex.appbt.views.details.outbrain.viewholder.OutbrainHeaderCardView

class OutbrainGridColumnDivider(val context: Context, private val gridSpan: Int) :
    RecyclerView.ItemDecoration() {

    private var columnIndex = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Counting restarts on every pass because the set of attached children changes as the list
        // scrolls.
        columnIndex = 0
        parent.children.forEach {
            if (it is OutbrainHeaderCardView) {
                columnIndex = 0
            } else if (it is OutbrainCardView) {
                columnIndex++
                if (columnIndex == gridSpan) {
                    columnIndex = 0
                } else {
                    it.lineEnd.visibility = View.VISIBLE
                }
            }
        }
    }

}
