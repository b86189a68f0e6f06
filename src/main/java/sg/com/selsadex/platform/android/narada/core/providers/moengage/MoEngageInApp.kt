/*
 * Chooses whether in-app messaging is on: with a config when enabled, with a Context when
 * disabled.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

import android.content.Context

sealed class MoEngageInApp {
    data class Enabled(val config: MoEngageInAppConfig) : MoEngageInApp()

    data class Disabled(val context: Context) : MoEngageInApp()
}
