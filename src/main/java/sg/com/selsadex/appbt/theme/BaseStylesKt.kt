/*
 * Picks the iapProductItemConstraint value from the current configuration: 0.3 in landscape on any
 * device, otherwise 0.2 on a tablet and 0 elsewhere. The value is read again whenever the
 * configuration changes.
 */
@file:JvmName("BaseStylesKt")

package sg.com.selsadex.appbt.theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import sg.com.selsadex.appbt.utils.Utils

val iapProductItemConstraint: Float
    @Composable
    get() {
        return if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
            0.3f else when (Utils.isTablet()) {
            true ->  0.2f
            false -> 0f
        }
    }
