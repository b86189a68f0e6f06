/*
 * Supplies the pages and tab labels for a pager of play sections built from a list of SectionItem.
 * Each page is either a plain section feed or a secondary fragment that also receives the item's
 * subsections. Both are tagged with the play feed type and BH_PLAY_FRAGMENT. getTabCustomView
 * builds the tab label for the same position.
 */
package sg.com.selsadex.appbt.views.bnavigation.play

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.utils.AndroidUtils
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.BaseHomeViewPagerAdapter
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.SectionFragmentType
import sg.com.selsadex.network.model.Section

open class PlaySectionViewPagerAdapter(fragment: Fragment, list: List<SectionItem>) : BaseHomeViewPagerAdapter(fragment, list) {
    override val sectionFeedFragmentType: SectionFragmentType
        get() = SectionFragmentType.BH_PLAY_FRAGMENT

    override fun createFragment(position: Int): Fragment =
        list[position].let { item ->
            val section = Section(item.code, name = item.name, feed = item.feed, url = item.url)
            // An item without subsections gets a single feed. Otherwise its subsection list is
            // passed on for the secondary fragment to show.
            if (item.subsection.isEmpty()) {
                SectionFeedFragment.newInstance(section, FeedType.BH_PLAY, position, sectionFeedFragmentType)
            } else {
                PlaySectionSecondaryFragment.newInstance(section, item.subsection, FeedType.BH_PLAY, position, sectionFeedFragmentType)
            }
        }

    @SuppressLint("NewApi")
    fun getTabCustomView(position: Int): View? {
        val item = list[position]
        // Inflating with a null parent returns the root unattached, so the layout params on the
        // XML root are not applied.
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.play_tab_item, null)
        val tab: TextView = view.findViewById(R.id.tabSectionTextView)
        tab.text = item.name
        if (position == 0) {
            // Set the style for the first tab item.
            if (AndroidUtils.getVersionSDKInt() >= 23) {
                tab.setTextAppearance(R.style.PlayTabLayout_Title_Selected)
            } else {
                tab.setTextAppearance(fragment.requireContext(), R.style.PlayTabLayout_Title_Selected)
            }
        }

        return view
    }
}
