/*
 * Adds nothing to BaseHomeViewPagerAdapter; it passes the hosting fragment and the list of
 * sections straight through.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.BaseHomeViewPagerAdapter

internal class HomeViewPagerAdapter(fragment: Fragment, list: List<SectionItem>) :
    BaseHomeViewPagerAdapter(fragment, list)
