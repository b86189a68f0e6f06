/*
 * Builds the parent cover screen: a ViewPager2 of cover pages and, when there is more than one
 * publication, a TabLayout linked to it with custom tab views. The More and Delete app bar buttons
 * pass the pager's current page index to the callback given through setAppBarControlCallback.
 * updateBottomSheetState switches which of those two buttons is visible. inflate must run first,
 * and dispose detaches the tab mediator and drops the adapter and root view, so later state
 * updates do nothing.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverParentView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.CoverAppBarActionImpl

internal abstract class BaseCoverParentView(fragment: Fragment) : CoverParentView {
	private var rootView: View? = null
	private var tabMediator: TabLayoutMediator? = null
	private var appBarActionImpl: CoverAppBarActionImpl? = null

	override fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		rootView = inflater.inflate(R.layout.fragment_parent_cover, container, false)
		rootView?.also { view ->
			view.findViewById<ViewPager2?>(R.id.viewPager)?.adapter = coverViewPagerAdapter
			// With zero or one publication, the tab strip is not made visible and no mediator is
			// created, so tabMediator stays null.
			if (publications.size > 1) {
				// Hookup TabLayout and ViewPager
				val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
				tabLayout.visibility = View.VISIBLE
				val viewPager = view.findViewById<ViewPager2?>(R.id.viewPager)
				// The mediator is built only when the pager is found; otherwise tabMediator is
				// null and the attach below is skipped.
				tabMediator = viewPager?.let {
					TabLayoutMediator(
						tabLayout,
						viewPager
					) { tab, _ ->
						tab.customView = LayoutInflater.from(viewPager.context)
							.inflate(R.layout.item_cover_tab, viewPager, false)
					}
				}
				tabMediator?.attach()
				// Keeps every publication page alive next to the visible one. For example, 3
				// publications give a limit of 3, so swiping back does not recreate pages.
				view.findViewById<ViewPager2?>(R.id.viewPager)?.offscreenPageLimit = publications.size
				view.findViewById<TabLayout>(R.id.tabLayout)
					.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
						override fun onTabSelected(tab: TabLayout.Tab?) {
							// The selected tab hides its plain icon and shows the selected icon;
							// onTabUnselected reverses this, so exactly one icon shows per tab.
							tab?.customView?.findViewById<ImageView?>(R.id.tabIcon)?.visibility = View.GONE
							tab?.customView?.findViewById<ImageView?>(R.id.tabIconSelected)?.visibility = View.VISIBLE
						}

						override fun onTabUnselected(tab: TabLayout.Tab?) {
							tab?.customView?.findViewById<ImageView?>(R.id.tabIcon)?.visibility = View.VISIBLE
							tab?.customView?.findViewById<ImageView?>(R.id.tabIconSelected)?.visibility = View.GONE
						}

						override fun onTabReselected(tab: TabLayout.Tab?) {
							// no-op
						}

					})
			}
		}
		rootView?.also {
			// appBarActionImpl is read at click time, so the callback may be set before or after
			// inflate. With no pager, page index 0 is sent.
			it.findViewById<AppCompatImageButton>(R.id.btnMore).setOnClickListener { _ ->
				appBarActionImpl?.onClickMore(it.findViewById<ViewPager2?>(R.id.viewPager)?.currentItem ?: 0)
			}
			it.findViewById<AppCompatImageButton>(R.id.btnDelete).setOnClickListener { _ ->
				appBarActionImpl?.onClickDelete(it.findViewById<ViewPager2?>(R.id.viewPager)?.currentItem ?: 0)
			}
		}
		return rootView
	}

	/**
	 * Closes behaviour that are attached to the view.
	 */
	override fun dispose() {
		// Detaches the mediator before the adapter is cleared, so the tabs stop following a pager
		// that is being emptied.
		tabMediator?.detach()
		tabMediator = null
		rootView?.also {
			it.findViewById<ViewPager2?>(R.id.viewPager)?.adapter = null
		}
		rootView = null
	}

	// parent button updates
	override fun updateBottomSheetState(state: Int) {
		rootView?.let {
			// Collapsed shows More and hides Delete. Every other sheet state, such as expanded or
			// dragging, shows Delete instead.
			if (state == BottomSheetBehavior.STATE_COLLAPSED) {
				it.findViewById<AppCompatImageButton>(R.id.btnMore).visibility = View.VISIBLE
				it.findViewById<AppCompatImageButton>(R.id.btnDelete).visibility = View.GONE
			} else {
				it.findViewById<AppCompatImageButton>(R.id.btnMore).visibility = View.GONE
				it.findViewById<AppCompatImageButton>(R.id.btnDelete).visibility = View.VISIBLE
			}
		}
	}

	override fun setAppBarControlCallback(coverParentAppBarActionImpl: CoverAppBarActionImpl) {
		this.appBarActionImpl = coverParentAppBarActionImpl
	}

}
