/*
 * Screen that hosts the e-paper settings. launch starts it from any Context, and onCreate wires
 * together the injected view, the view model, the click listener and the list observer.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

import sg.com.selsadex.appbt.base.BaseActivity

@StabilityInferred(parameters = 0)
class EpaperSettingsActivity : BaseActivity() {

    private val view: EpaperSettingsView by inject()
    private val viewModel: EpaperSettingsViewModel by viewModel()

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, EpaperSettingsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view must be inflated first. While its root view is null, EpaperSettingsViewImpl
        // silently skips setting the listener and rendering.
        setContentView(view.inflate(this))
        view.setAdapterClickListener(EpaperSettingsClickListener(this, viewModel))
        viewModel.observeSettingItem(this, EpaperSettingsItemObserver(view))
    }
}
