/*
 * Sends app bar more and delete taps to the CoverFragment at a pager position. The page is found
 * among child fragments by the tag "f" plus the position, so position 2 gives "f2". If no fragment
 * is found, or it is not a CoverFragment, the tap does nothing.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners

import androidx.fragment.app.FragmentManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverFragment

class CoverAppBarActionImpl(private val childFragmentManager: FragmentManager) : CoverAppBarAction {
    override fun onClickMore(viewPagerPosition: Int) {
        val fragment = childFragmentManager.findFragmentByTag("f" + viewPagerPosition)
        if (fragment is CoverFragment)
            fragment.onClickMore()
    }

    override fun onClickDelete(viewPagerPosition: Int) {
        val fragment = childFragmentManager.findFragmentByTag("f" + viewPagerPosition)
        if (fragment is CoverFragment)
            fragment.onClickDelete()
    }
}
