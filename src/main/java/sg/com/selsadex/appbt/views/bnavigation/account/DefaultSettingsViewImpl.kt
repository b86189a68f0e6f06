/*
 * Implements the account settings screen's view. It inflates a layout whose RecyclerView uses a
 * SettingsAdapter, and it passes setting items and click listeners to that adapter. Logout
 * progress and error dialogs are shown through a lazily injected dialog use case, addressed by
 * fixed tags. inflate must run before any method that reads binding, and dispose clears the
 * binding afterwards. A click counter and a dialog factory handle the version-item easter egg and
 * the fingerprint configuration prompt.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.databinding.FragmentAccountBinding
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.ClickCounter
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.utils.showToast
import sg.com.selsadex.appbt.views.bnavigation.account.adapter.SettingsAdapter
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.ConfigurationClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnReaderClubListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bookmarks.OnViewListener
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase
import sg.com.selsadex.moduleads.util.AdsPref

abstract class DefaultSettingsViewImpl : SettingsView, KoinComponent {
    companion object {
        /**
         * Shared by showLoading, showLogoutError and dismissLoading so all three address the same
         * loading dialog.
         */
        const val PROCESSING_LOGOUT_DIALOG = "processingLogout"
        const val LOGOUT_ERROR_DIALOG = "logoutError"
    }

    /**
     * Null until inflate and again after dispose, so binding's non-null assertion throws outside
     * that window.
     */
    private var _binding: FragmentAccountBinding? = null
    private val displayingDialogUseCase: Lazy<DisplayingDialogUseCase> = inject()
    private val dialogFactory: Lazy<DialogFactory>
            = inject(named("configDialog"))

    // Resets the splash ads back-off time after 5 clicks on the version item
    private val clickCounter: Lazy<ClickCounter>
            = inject { parametersOf({ resetAdsBackoffTime() }, 5) }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the caller, while container still supplies
        // layout parameters.
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(binding.root.context)
            adapter = SettingsAdapter()
        }
        return binding.root
    }

    /**
     * The cast depends on inflate having installed a SettingsAdapter, so calling this before
     * inflate fails.
     */
    override fun renderSettings(list: List<SettingItem>) {
        (binding.recyclerView.adapter as SettingsAdapter).setAll(list)
    }

    override fun setOnSettingClickListener(listener: OnSettingsClickListener) {
        (binding.recyclerView.adapter as SettingsAdapter)
            .setOnSettingClickListener(listener)
    }

    /**
     * Both listeners are ignored here, though subclasses can still override these open overrides.
     */
    override fun setOnViewListener(listener: OnViewListener) { }

    override fun setOnReaderClubListener(listener: OnReaderClubListener) { }

    override fun showLoading() {
        displayingDialogUseCase.value.showLoading(
            binding.root.context,
            PROCESSING_LOGOUT_DIALOG,
        )
    }

    override fun showLogoutError(message: String) {
        // The loading dialog is closed first so the error dialog does not appear on top of it.
        displayingDialogUseCase.value
            .dismiss(PROCESSING_LOGOUT_DIALOG)

        displayingDialogUseCase.value.showError(
            binding.root.context,
            LOGOUT_ERROR_DIALOG,
            message,
        )
    }

    override fun dismissLoading() {
        displayingDialogUseCase.value.dismiss(
            PROCESSING_LOGOUT_DIALOG,
        )
    }

    override fun dispose() {
        // Dialog cleanup runs before the binding is dropped, since later binding access would
        // throw.
        displayingDialogUseCase.value.cleanup()
        _binding = null
    }

    override fun onVersionClicked() {
        clickCounter.value.incrementCounter()
    }

    /**
     * Runs when the click counter reaches its threshold, and reads the context from the live
     * binding.
     */
    fun resetAdsBackoffTime() {
        with(binding.root.context) {
            // Stores 0 as the splash ads last refresh time, then shows a toast confirming the
            // reset.
            AdsPref(this).setSplashAdsLastRefreshTime(0)
            showToast(
                getString(R.string.splash_ads_time_reset),
                false,
            )
        }
    }

    override fun showConfigurationDialog(listener: ConfigurationClickListener) {
        with(binding) {
            // Builds a SUCCESS-type dialog from a title and content pair, with two lambdas
            // forwarding the positive and negative button presses to the listener.
            dialogFactory.value
                .create(
                    root.context,
                    DialogFactory.Type.SUCCESS,
                    arrayOf(
                        root.context.getString(R.string.finger_print_settings_dialog_title),
                        root.context.getString(R.string.finger_print_settings_dialog_content),
                    ),
                    {
                        listener.onPositiveButtonClick()
                    },
                    {
                        listener.onNegativeButtonClick()
                    },
                )
                .show()
        }
    }

    val binding: FragmentAccountBinding
        get() = _binding!!
}
