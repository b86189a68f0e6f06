package sg.com.selsadex.appbt.views.details.fragments.listeners

import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

/**
 * Common listener for the subscribe button.
 *
 * Opens the native product page.
 */
class DetailsSubscribeClickListener(
    fragment: BaseFragment,
    private val activityLauncher: ActivityLauncher
) : BaseDetailsSubscribeClickListener(fragment, activityLauncher)
