package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import androidx.recyclerview.widget.RecyclerView

/** The home pager's page pool: a page's view is kept for reuse only while no other is waiting. */
class CustomizeRecycledViewPool : RecyclerView.RecycledViewPool() {
    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        setMaxRecycledViews(scrap.itemViewType, 1)
        super.putRecycledView(scrap)
    }
}
