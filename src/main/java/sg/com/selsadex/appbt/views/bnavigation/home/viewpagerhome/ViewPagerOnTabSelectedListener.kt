/*
 * Keeps the pager in step with the tab bar: only a newly selected tab moves the pager.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** A tab selected shows its page, scrolling to it when [liftOnScroll]. */
class ViewPagerOnTabSelectedListener(private val viewPager: ViewPager2, private val liftOnScroll: Boolean) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // liftOnScroll is passed as ViewPager2's smooth-scroll flag. When it is false, the pager
        // jumps straight to the page.
        viewPager.setCurrentItem(tab.position, liftOnScroll)
    }

    /**
     * Unselecting and reselecting do nothing, so tapping the current tab again leaves the pager
     * where it is.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
