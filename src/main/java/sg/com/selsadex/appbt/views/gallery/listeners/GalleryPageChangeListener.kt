package sg.com.selsadex.appbt.views.gallery.listeners

import androidx.viewpager.widget.ViewPager
import sg.com.selsadex.appbt.views.gallery.GalleryActivityView

/** Keeps the gallery's page counter on the page the pager shows. */
class GalleryPageChangeListener(private val view: GalleryActivityView) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        view.setCurrentPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
