/*
 * Draws a bottom line over every attached child of the section feed list, on top of whatever the
 * home divider base draws. Discover cards use the discover drawable and all other children use the
 * single-line one. Both drawables are looked up once per instance.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.views.DiscoverCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.home.HomeRecyclerViewLineDividerImpl

class SectionFeedRecyclerViewBottomLineDivider(context: Context) : HomeRecyclerViewLineDividerImpl(context) {

    private val singleLineDrawable = ContextCompat.getDrawable(context, R.drawable.single_line_divider)
    private val discoverLineDrawable = ContextCompat.getDrawable(context, R.drawable.line_discover_divider)

    /**
     * Runs after the items are drawn, so the lines sit over item content instead of under it.
     */
    public override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        for (child in parent.children) { //draw divider at the bottom of view
            when (child){
                is DiscoverCardView ->
                    drawBottomLine(child, c, discoverLineDrawable)
                else ->
                    drawBottomLine(child, c, singleLineDrawable)
            }

        }
    }

    companion object{
        private fun drawBottomLine(view: View, c: Canvas, drawable: Drawable?) {
            // A null drawable skips the line for this child without error.
            drawable?.let {
                val left = view.left
                val right = view.right
                // The line fills the last intrinsicHeight pixels inside the child, so bottom 300
                // and height 2 give bounds from 298 to 300.
                val top: Int = view.bottom - drawable.intrinsicHeight
                val bottom: Int = view.bottom
                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
            }
        }
    }
}
