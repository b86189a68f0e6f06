package sg.com.selsadex.appbt.views.details.fragments.listeners

import sg.com.selsadex.appbt.base.BaseFragment

/**
 * Common listener for the subscribe button.
 *
 * Opens the eshop page.
 */
class DetailsSubscribeEshopClickListener(
    fragment: BaseFragment
) : BaseDetailsSubscribeEshopClickListener(fragment)
