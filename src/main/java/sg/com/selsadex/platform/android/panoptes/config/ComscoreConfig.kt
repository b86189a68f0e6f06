/*
 * Comscore settings; updates default to foreground only, repeating every 60 seconds.
 */
package sg.com.selsadex.platform.android.panoptes.config

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class ComscoreConfig(
    val publisherId: String,
    val applicationName: String = "",
    val updateMode: UpdateMode = UpdateMode.ForegroundOnly,
    val updateInterval: Duration = 60.seconds,
) {
    enum class UpdateMode {
        ForegroundOnly,
        ForegroundAndBackground,
    }
}
