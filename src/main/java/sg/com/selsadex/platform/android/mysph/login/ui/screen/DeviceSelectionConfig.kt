/*
 * Holds how a device entry is shown: two composable lambdas format bound strings as
 * AnnotatedString, and a border width and shape set its outline.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp

data class DeviceSelectionConfig(
    val deviceName: @Composable (bindData: String) -> AnnotatedString,
    val lastActiveTimestamp: @Composable (bindData: String) -> AnnotatedString,
    val borderWidth: Dp,
    val borderCorner: Shape
)
