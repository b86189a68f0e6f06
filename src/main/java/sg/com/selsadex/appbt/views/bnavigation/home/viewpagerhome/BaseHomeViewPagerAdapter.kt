/*
 * Builds the home pager's pages from a fixed list of sections. The page count is the list's size,
 * and each page is a SectionFeedFragment built from the item at that position. Subclasses choose
 * the fragment type the pages get.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.network.model.Section

/** The home pager's pages: each section's feed, in the sections' order. */
abstract class BaseHomeViewPagerAdapter(val fragment: Fragment, val list: List<SectionItem>) : FragmentStateAdapter(fragment) {
    /**
     * Passed to every page's SectionFeedFragment; subclasses override it to give their pages
     * another fragment type.
     */
    open val sectionFeedFragmentType: SectionFragmentType
        get() = SectionFragmentType.MAIN_FRAGMENT

    override fun getItemCount(): Int = list.size

    /**
     * Rebuilds a Section from the item's code, name, feed and url, and tags the page with
     * VIEWPAGER_HOME and its position. The position must be within the list's range.
     */
    override fun createFragment(position: Int): Fragment =
        list[position].let { item ->
            SectionFeedFragment.newInstance(
                Section(item.code, name = item.name, feed = item.feed, url = item.url),
                FeedType.VIEWPAGER_HOME, position, sectionFeedFragmentType
            )
        }
}
