/*
 * Turns taps and switch changes in the settings list into actions. It looks up the item at the
 * given position in the view model and dispatches on that item's id.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.BaseSettingClickListener

@StabilityInferred(parameters = 0)
class EpaperSettingsClickListener(
    private val context: Context,
    private val viewModel: EpaperSettingsViewModel
) : BaseSettingClickListener(), KoinComponent {

    private val activityLauncher: ActivityLauncher by inject()

    /**
     * If there is no item at the position, itemId is null and no branch matches, so the tap is
     * ignored. Any other unmatched id is ignored too.
     */
    override fun clicked(position: Int) {
        val itemId = viewModel.getItem(position)?.id
        when (itemId) {
            3 /*pdf*/ -> activityLauncher.launchDownloadedPdfActivity(context)
        }
    }

    /**
     * The new switch state goes straight to the view model. The ids here must match the ones the
     * item generator assigns.
     */
    override fun switch(position: Int, isChecked: Boolean) {
        val itemId = viewModel.getItem(position)?.id
        when (itemId) {
            18 /*toggle*/ -> viewModel.onAutoDownloadToggle(isChecked)
            30 /*toggle*/ -> viewModel.onShinMinAutoDownloadToggle(isChecked)
        }
    }
}
