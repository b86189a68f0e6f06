/*
 * Uses BaseViewPagerHomeFragment unchanged, adding no members of its own.
 */
package sg.com.selsadex.appbt.views.bnavigation.home

import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.BaseViewPagerHomeFragment

internal class ViewPagerHomeFragment : BaseViewPagerHomeFragment()
