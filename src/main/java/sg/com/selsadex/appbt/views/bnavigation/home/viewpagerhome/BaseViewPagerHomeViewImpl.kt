/*
 * Builds the tabbed home screen and keeps it up to date. inflate creates the layout and finds the
 * pager, tab strip and search button, and it has to run first, because until then those fields are
 * null and every later call quietly does nothing. changeState then sends a render state to
 * displaySectionItems or an error state to a toast. displaySectionItems sets up the adapter, the
 * page callback and the tab mediator. dispose detaches and releases them again.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.home.HomeViewPagerAdapter

/**
 * Each adapter created in displaySectionItems is given this fragment.
 */
abstract class BaseViewPagerHomeViewImpl(private var fragment: Fragment) : ViewPagerHomeView, KoinComponent {

    var rootView: View? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var mediator: TabLayoutMediator? = null
    var searchButton: AppCompatImageButton? = null
    /**
     * Turns true the first time a page after the first is selected and is never reset, not even by
     * dispose.
     */
    var isTabScrolledPreviously = false

    /**
     * Koin resolves the helper on the first read of analyticHelper, not when the view is built.
     */
    private val analyticHelperLazy = inject<AnalyticHelper>()
    val analyticHelper: AnalyticHelper
        get() = analyticHelperLazy.value


    override fun changeState(state: ViewPagerHomeView.State) {
        when (state) {
            is ViewPagerHomeView.State.RenderData -> {
                displaySectionItems(state.list, state.selectedIndex)
            }
            is ViewPagerHomeView.State.Error -> {
                showError(state.context, state.ex)
            }
        }
    }

    open fun displaySectionItems(list: List<SectionItem>, selectedIndex: Int) {
        viewPager?.let { viewPager ->
            viewPager.adapter = HomeViewPagerAdapter(fragment, list)
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: opening on page 0 clears nothing, and selecting page 2 sets the
                    // flag and clears. After that, going back to page 0 clears as well.
                    if (position > 0 && !isTabScrolledPreviously) {
                        isTabScrolledPreviously = true
                    }

                    if (isTabScrolledPreviously) {
                        analyticHelper.clearAllChapters()
                    }
                }
            })

            // Each tab's label comes from displayTabItem with list[position], so the adapter's
            // page count must match the list size.
            tabLayout?.let { tabLayout ->
                mediator =
                    TabLayoutMediator(tabLayout, viewPager, true, true) { tab, position ->
                        displayTabItem(tab, list[position], position)
                    }
                mediator?.attach()

                // This also removes the tab listener that attach just added, so tab taps reach the
                // pager only through the listener added next.
                tabLayout.clearOnTabSelectedListeners()
                tabLayout.addOnTabSelectedListener(
                    ViewPagerOnTabSelectedListener(
                        viewPager,
                        liftOnScroll = true
                    )
                )

                // If selectedIndex has no tab, getTabAt returns null and the current selection
                // stays.
                tabLayout.getTabAt(selectedIndex)?.run {
                    select()
                }
            }
        }
    }


    override val composeView: ComposeView?
        get() = null // override to implement else where


    /**
     * The mediator is detached before the views are released, so it stops listening to the pager
     * and tab strip first.
     */
    override fun dispose() {
        mediator?.detach()
        mediator = null
        viewPager?.adapter = null
        viewPager = null
        tabLayout = null
        searchButton = null
        rootView = null
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false means the container only supplies layout parameters, and the caller
        // attaches the returned view.
        rootView =
            inflater.inflate(R.layout.fragment_viewpager_home, container, false)
        viewPager = rootView?.findViewById(com.tortalin.st.R.id.viewPager)
        tabLayout = rootView?.findViewById(com.tortalin.st.R.id.tabLayout)
        searchButton = rootView?.findViewById(com.tortalin.st.R.id.btnSearch)

        // Keeps one page on each side of the visible one built.
        viewPager?.offscreenPageLimit = 1

        // ViewPager2 hosts its pages in an internal RecyclerView child, which gets its own custom
        // pool here.
        viewPager?.children?.forEach { childView ->
            if (childView is RecyclerView) {
                childView.setRecycledViewPool(CustomizeRecycledViewPool())
            }
        }

        return rootView
    }


    /**
     * The toast appears only after inflate has set rootView, and it uses the given context rather
     * than the view's.
     */
    fun showError(context: Context, ex: Throwable) {
        rootView?.run {
            Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setSearchListener(searchListener: View.OnClickListener) {
        searchButton?.setOnClickListener(searchListener)
    }

    /**
     * By default the tab shows the section name, and subclasses can override this to change the
     * label.
     */
    open fun displayTabItem(tab: TabLayout.Tab, item: SectionItem, position: Int) {
        tab.text = item.name
    }
}
