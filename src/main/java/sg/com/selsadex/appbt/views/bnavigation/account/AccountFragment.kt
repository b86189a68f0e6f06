/*
 * Builds the settings screen as a ComposeView that recomposes whenever settingItems, a Compose
 * state fed from the view model's LiveData, changes. A SettingStateHolder is created for each view
 * and disposed with it. The action observer routes each ActionType either to that holder or to
 * ActivityLauncher. Login observation starts in onResume and stops in onPause, so it runs only
 * while the screen is in the foreground.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

/**
 * The account/settings screen: the setting rows of AccountViewModel drawn by SettingScreen, the
 * view model's actions (dialogs, loading, login) carried out through SettingStateHolder.
 */
class AccountFragment : BaseFragment() {

    companion object {
        /** Shows the settings (nav graph destination), with back returning to the given fragment. */
        fun startFragment(baseFragment: BaseFragment) {
            baseFragment.findNavController().navigate(R.id.navigation_account)
        }
    }

    private val viewModel: AccountViewModel by viewModel()
    /**
     * Created with this fragment and its view model as parameters, so clicks act on this screen's
     * view model.
     */
    private val settingClickListener: OnSettingsClickListener by inject { parametersOf(this, viewModel) }
    private val activityLauncher: ActivityLauncher by inject()
    /**
     * Null until the first LiveData value arrives, and SettingScreen receives null until then.
     */
    private val settingItems = mutableStateOf<List<SettingItem>?>(null)
    private var stateHolder: SettingStateHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The holder is kept in a field only so that onDestroyView can dispose of it; the
        // observers capture it directly.
        val holder = SettingStateHolder(requireContext()).also { stateHolder = it }
        viewModel.observeSettingItem(viewLifecycleOwner, Observer { settingItems.value = it })
        // Bound to the view's lifecycle, so a recreated view registers fresh observers and the old
        // ones are removed.
        viewModel.observeActionType(viewLifecycleOwner, Observer { type ->
            when (type) {
                is ActionType.VersionClicked -> holder.onVersionClicked()
                is ActionType.ShowDialog ->
                    holder.showConfigurationDialog(ConfigurationClickListenerImpl(this, viewModel))
                is ActionType.Loading -> if (type.show) holder.showLoading() else holder.dismissLoading()
                is ActionType.LogoutError -> holder.showLogoutError(type.message)
                is ActionType.LaunchLoginActivity -> context?.let { holder.launchLoginActivity(it) }
                is ActionType.WebViewLoad -> context?.let { activityLauncher.launchWebViewActivity(it, type.url) }
                is ActionType.RestartApp -> context?.let { activityLauncher.restartApp(it) }
                // A null action does nothing, and listing it keeps the when exhaustive over the
                // nullable type.
                null -> Unit
            }
        })
        viewModel.loadSettingsItem()
        return ComposeView(requireContext()).apply {
            setContent {
                // A copy of the state's list is handed over, so the state's own list is never the
                // one SettingScreen receives.
                SettingScreen(settingItems.value?.toMutableList(), settingClickListener) {
                    // The back arrow goes through the activity's back dispatcher, the same path as
                    // system back.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Login changes made while paused are not observed, so the rows are rebuilt first.
        viewModel.updateLoginStatus()
        viewModel.setupLogin()
    }

    override fun onPause() {
        super.onPause()
        viewModel.tearDownLogin()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateHolder?.dispose()
        stateHolder = null
    }
}
