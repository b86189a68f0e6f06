/*
 * Sends two kinds of setting link to the external browser through the injected ActivityLauncher.
 * It replaces the parent listener's handling for these links. Nothing happens when the fragment is
 * detached and has no context.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.listeners

import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel

class SettingEshopClickListener(viewModel: AccountViewModel, baseFragment: BaseFragment) : SettingClickListener(viewModel, baseFragment) {

    private val fragment: BaseFragment = baseFragment

    private val activityLauncher: ActivityLauncher by inject()

    override fun onExternalBrowserLinkClick(settingsItem: SettingItem) {
        fragment.context?.let {
            activityLauncher.launchBrowser(it, settingsItem.url)
        }
    }

    override fun onSubscribeLinkClick(settingsItem: SettingItem) {
        fragment.context?.let {
            // The item's own url is not used here; the address comes from Utils with the MENU utm
            // type.
            val subscriptionUrl = Utils.subscriptionUrl(UtmType.MENU)
            activityLauncher.launchBrowser(it, subscriptionUrl)
        }
    }
}
