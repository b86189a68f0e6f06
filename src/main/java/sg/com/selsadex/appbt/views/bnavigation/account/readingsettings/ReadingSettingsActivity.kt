/*
 * Hosts the reading settings screen. It inflates the injected view and passes its clicks through a
 * listener to the view model. Item lists that the view model publishes are rendered by an
 * observer.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.bnavigation.account.ActionType
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

@Suppress("EXPERIMENTAL_API_USAGE")
class ReadingSettingsActivity : BaseActivity() {

    private val settingsView: ReadingSettingsView by inject()
    private val settingsViewModel: ReadingSettingsViewModel by viewModel()
    private val activityLauncher: ActivityLauncher by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate must run before setAdapterClickListener, because the view ignores that call
        // while its root view is null.
        setContentView(settingsView.inflate(this))
        settingsView.setAdapterClickListener(ReadingSettingsClickListener(this, settingsViewModel))
        // Only a RestartApp action does something here: it restarts the app through the launcher.
        // Other action types are ignored.
        settingsViewModel.observeActionType(this) { if (it == ActionType.RestartApp) activityLauncher.restartApp(this) }
        settingsViewModel.observeSettingItem(this, ReadingSettingsItemObserver(settingsView))
    }

    companion object{
        /**
         * Needs no extras. Any Context can start the screen.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, ReadingSettingsActivity::class.java))
        }
    }
}
