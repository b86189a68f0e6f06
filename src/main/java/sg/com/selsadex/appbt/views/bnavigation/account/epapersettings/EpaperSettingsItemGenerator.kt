/*
 * Concrete generator that overrides nothing, so it yields exactly the base four-row list.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class EpaperSettingsItemGenerator(
    val context: Context,
) : BaseEpaperSettingsItemGenerator(context)
