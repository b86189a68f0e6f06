package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.home.HomeRecyclerViewLineDividerImpl

/** The tablet grid's divider: a single line under every card. */
class SectionFeedRecyclerViewTabletBottomLineDivider(context: Context) : HomeRecyclerViewLineDividerImpl(context) {
    private val line = ContextCompat.getDrawable(context, R.drawable.single_line_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val drawable = line ?: return
        for (child in parent.children) {
            drawable.setBounds(child.left, child.bottom - drawable.intrinsicHeight, child.right, child.bottom)
            drawable.draw(c)
        }
    }
}
