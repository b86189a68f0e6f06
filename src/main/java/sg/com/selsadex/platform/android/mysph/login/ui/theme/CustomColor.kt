/*
 * Holds fixed ARGB colour constants for the login UI; each hex literal starts with FF, so every
 * colour is fully opaque.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.theme

import androidx.compose.ui.graphics.Color

object CustomColor {
    val Primary = Color(0xFF4A90E2)
    val White200 = Color(0xFFFAFAFA)
    val LightGrey100 = Color(0xFFE6E6E6)
    val LightGrey500 = Color(0xFFC4C4C4)
    val DarkGrey250 = Color(0xFF9B9B9B)
    val DarkGrey500 = Color(0xFF808080)
    val DarkGrey550 = Color(0xFF797979)
    val Black200 = Color(0xFF333333)
    val Black400 = Color(0xFF212529)
    val Orange500 = Color(0xFFF47629)
}
