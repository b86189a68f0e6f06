/*
 * Turns each ActionType sent by the account view model into a UI effect. Version taps, loading,
 * logout errors and the configuration dialog go to SettingsView callbacks. Login, web view and app
 * restart go to ActivityLauncher. The launch branches need the fragment's context and do nothing
 * when it is null, for example after the fragment is detached.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.listeners

import androidx.lifecycle.Observer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.account.ConfigurationClickListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsView

class SettingsStateObserver(
    private val view: SettingsView,
    private val baseFragment: BaseFragment,
    private val viewModel: AccountViewModel
) : Observer<ActionType>, KoinComponent {

    /**
     * Koin resolves it lazily on first use, so events that only touch the view never create it.
     */
    private val activityLauncher: ActivityLauncher by inject()

    override fun onChanged(type: ActionType) {
        when (type) {
            is ActionType.VersionClicked -> {
                view.onVersionClicked()
            }
            is ActionType.ShowDialog -> {
                // A new listener is built for each ShowDialog event, tied to the same fragment and
                // view model this observer was given.
                val listener = ConfigurationClickListenerImpl(
                    baseFragment,
                    viewModel
                )
                view.showConfigurationDialog(listener)
            }
            is ActionType.Loading -> {
                // Loading(true) shows the indicator and Loading(false) dismisses it.
                if (type.show) {
                    view.showLoading()
                } else if (!type.show) {
                    view.dismissLoading()
                }
            }
            is ActionType.LogoutError -> {
                view.showLogoutError(type.message)
            }
            is ActionType.LaunchLoginActivity -> {
                baseFragment.context?.let {
                    activityLauncher.launchLoginActivity(it)
                }
            }
            is ActionType.WebViewLoad -> baseFragment.context?.let { activityLauncher.launchWebViewActivity(it, type.url) }
            is ActionType.RestartApp -> baseFragment.context?.let { activityLauncher.restartApp(it) }
        }
    }
}
