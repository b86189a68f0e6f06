/*
 * Uses BaseViewPagerHomeViewImpl unchanged, passing the hosting fragment to its constructor.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.BaseViewPagerHomeViewImpl

internal class ViewPagerHomeViewImpl(fragment: Fragment) : BaseViewPagerHomeViewImpl(fragment)
