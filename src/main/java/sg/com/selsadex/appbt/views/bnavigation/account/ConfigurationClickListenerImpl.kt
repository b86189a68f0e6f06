package sg.com.selsadex.appbt.views.bnavigation.account

import android.content.Intent
import android.provider.Settings
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.ConfigurationClickListener

/**
 * The dialog shows when the fingerprint toggle is switched on with no fingerprint enrolled: the
 * positive button opens the device's security settings to enrol one; the negative button rebuilds
 * the list, so the toggle shows the stored (unchanged) choice again.
 */
class ConfigurationClickListenerImpl(
    private val baseFragment: BaseFragment,
    private val viewModel: AccountViewModel
) : ConfigurationClickListener {

    override fun onPositiveButtonClick() {
        baseFragment.context?.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
    }

    override fun onNegativeButtonClick() {
        viewModel.updateLoginStatus()
    }
}
