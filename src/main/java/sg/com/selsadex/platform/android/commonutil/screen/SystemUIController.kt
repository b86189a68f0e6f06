/*
 * Sets the status bar colour, icon appearance and visibility on the hosting Activity's window,
 * then draws the given content. These window changes run in the composition body, so they are
 * applied again on each recomposition.
 */
package sg.com.selsadex.platform.android.commonutil.screen

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun SystemUiController(
    visible: Boolean = true,
    color: Color = Color.Transparent,
    content: @Composable () -> Unit
) {

    (LocalContext.current as? Activity)?.let { activity ->
        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status bar icons when the system is in light theme
        val isAppearanceLight = !isSystemInDarkTheme()
        window.statusBarColor = color.toArgb()
        controller.isAppearanceLightStatusBars = isAppearanceLight

        if (visible) {
            controller.show(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    // Content is drawn even when the context is not an Activity and no window change was made.
    content()
}
