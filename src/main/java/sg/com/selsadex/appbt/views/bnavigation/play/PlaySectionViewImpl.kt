/*
 * Inflates the play section layout and binds the inherited ViewPager2 and TabLayout to a list of
 * section items. displaySectionItems sets the pager adapter first and then builds a
 * TabLayoutMediator that takes each tab's custom view from that adapter, so the adapter has to be
 * in place before the mediator attaches. A page callback clears analytics chapters once the user
 * has moved past the first page. A tab listener switches each tab's text between the selected and
 * unselected styles.
 */
package sg.com.selsadex.appbt.views.bnavigation.play

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.utils.AndroidUtils
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.BaseViewPagerHomeViewImpl
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.CustomizeRecycledViewPool

class PlaySectionViewImpl(
    private val fragment: Fragment
) : BaseViewPagerHomeViewImpl(fragment) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_section_play, container, false)
        viewPager = rootView?.findViewById(com.tortalin.st.R.id.viewPager)
        tabLayout = rootView?.findViewById(com.tortalin.st.R.id.tabLayout)
        return rootView
    }

    override fun displaySectionItems(list: List<SectionItem>, currentTabPosition: Int) {
        viewPager?.let {
            // Keeps one page on each side of the current one alive off screen.
            it.offscreenPageLimit = 1
            // Give every inner RecyclerView its own recycled view pool
            it.children.forEach { child ->
                if (child is RecyclerView) {
                    child.setRecycledViewPool(CustomizeRecycledViewPool())
                }
            }
            it.adapter = PlaySectionViewPagerAdapter(fragment, list)
            // Scroll Listener
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The flag turns true the first time a page other than index 0 is selected and
                    // is never reset here. From then on every selection, including a return to
                    // page 0, clears all chapters. Example: selecting 0 then 0 clears nothing;
                    // selecting 0, 2, 0 clears on the second and third.
                    if (position > 0 && !isTabScrolledPreviously) {
                        isTabScrolledPreviously = true
                    }
                    if (isTabScrolledPreviously) {
                        analyticHelper.clearAllChapters()
                    }
                }
            })
        }

        tabLayout?.let {
            mediator = viewPager?.run {
                // The two true arguments are autoRefresh and smoothScroll: tabs are rebuilt when
                // the adapter's data changes, and tab clicks scroll the pager smoothly. If the
                // adapter is not a PlaySectionViewPagerAdapter, the tab keeps its default view.
                TabLayoutMediator(it, this, true, true) { tab, position ->
                    (adapter as? PlaySectionViewPagerAdapter)?.let { pagerAdapter ->
                        tab.customView = pagerAdapter.getTabCustomView(position)
                    }
                }
            }
            // attach creates the tabs from the adapter's page count; without it the TabLayout
            // stays empty.
            mediator?.attach()
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val textView = tab?.customView?.findViewById<TextView>(R.id.tabSectionTextView)
                    val context = textView?.context
                    // The one-argument setTextAppearance exists only from API 23 (M). Older
                    // versions need the Context overload, which is skipped when the tab has no
                    // such text view.
                    if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.M) {
                        textView?.setTextAppearance(R.style.PlayTabLayout_Title_Selected)
                    } else {
                        context?.let { safeContext -> textView?.setTextAppearance(safeContext, R.style.PlayTabLayout_Title_Selected) }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val textView = tab?.customView?.findViewById<TextView>(R.id.tabSectionTextView)
                    val context = textView?.context
                    if (AndroidUtils.versionSDKInt >= Build.VERSION_CODES.M) {
                        textView?.setTextAppearance(R.style.PlayTabLayout_Title_Unselected)
                    } else {
                        context?.let { safeContext -> textView?.setTextAppearance(safeContext, R.style.PlayTabLayout_Title_Unselected) }
                    }
                }

                // Reselecting a tab keeps its current style.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }
}
