/*
 * Keeps a weak reference to the context it is given and uses Koin-injected helpers to show and
 * dismiss the logout loading dialog, show a logout error, open the login screen and show a
 * configuration dialog. The loading dialog is shown and dismissed under the same
 * "processingLogout" tag, so those calls pair up. Any call that needs the stored context does
 * nothing once that context has been collected. Version clicks go to a click counter, and its
 * callback stores 0 as the splash ads last refresh time and shows a toast.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.content.Context
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.ClickCounter
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.utils.showToast
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.ConfigurationClickListener
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase
import sg.com.selsadex.moduleads.util.AdsPref

class SettingStateHolder(context: Context) : KoinComponent {
    /**
     * A weak reference lets the context be collected, so every use goes through get() and skips
     * its work when that returns null.
     */
    private val contextRef = WeakReference(context)

    private val dialogUseCase: DisplayingDialogUseCase by inject()
    private val dialogFactory: DialogFactory by inject(qualifier = named("configDialog"))
    private val activityLauncher: ActivityLauncher by inject()
    /**
     * The two values are passed to the ClickCounter definition in order: the callback lambda
     * first, then the count.
     */
    private val clickCounter: ClickCounter by inject {
        parametersOf(
            // Block to execute when trigger count is reached
            {
                contextRef.get()?.let {
                    val adsPref = AdsPref(it)
                    adsPref.setSplashAdsLastRefreshTime(0L)
                    it.showToast(it.getString(R.string.splash_ads_time_reset), false)
                }
            },
            5  // Trigger after 5 clicks
        )
    }

    fun dismissLoading() {
        // This tag must match the one used in showLoading, or the spinner is not closed.
        dialogUseCase.dismiss("processingLogout")
    }

    fun showLoading() {
        contextRef.get()?.let { context ->
            dialogUseCase.showLoading(context, "processingLogout")
        }
    }

    fun showLogoutError(message: String) {
        dialogUseCase.dismiss("processingLogout")  // ensure spinner stops before error popup
        contextRef.get()?.let { context ->
            dialogUseCase.showError(context, "logoutError", message)
        }
    }

    /**
     * This uses the context passed by the caller rather than the stored weak reference, so it
     * still works after that reference is cleared.
     */
    fun launchLoginActivity(context: Context) {
        activityLauncher.launchLoginActivity(context)
    }

    fun onVersionClicked() {
        clickCounter.incrementCounter()
    }

    fun showConfigurationDialog(listener: ConfigurationClickListener) {
        contextRef.get()?.let {
            // The title and content strings are passed in that order, and the two buttons forward
            // to the listener's positive and negative handlers.
            dialogFactory.create(
                it,
                DialogFactory.Type.SUCCESS,
                arrayOf(
                    it.getString(R.string.finger_print_settings_dialog_title),
                    it.getString(R.string.finger_print_settings_dialog_content)
                ),
                listener::onPositiveButtonClick,
                listener::onNegativeButtonClick
            ).show()
        }

    }

    fun dispose() {
        // Call this when the owner is torn down so that the dialog use case releases its state.
        dialogUseCase.cleanup()
    }
}
