package sg.com.selsadex.android.card.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.R

/**
 * Spaces the podcast cards of a horizontal list: a gap before every card but the first.
 */
class PodcastRecyclerViewItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = view.resources.getDimensionPixelSize(R.dimen.gambit_dp14)
        }
    }
}
