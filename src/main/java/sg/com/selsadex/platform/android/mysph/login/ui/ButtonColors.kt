/*
 * Holds one button's text and border colours plus a list of background colours.
 */
package sg.com.selsadex.platform.android.mysph.login.ui

import androidx.compose.ui.graphics.Color

data class ButtonColors(
    val textColor: Color,
    val borderColor: Color,
    val backgroundColor: List<Color>,
)
