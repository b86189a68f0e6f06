/*
 * Builds the Material typography that AppTheme passes to MaterialTheme. h1, body1 and body2 take
 * their sizes from AppTheme.dimens, so they follow the phone or tablet choice. h2, h5, subtitle1
 * and subtitle2 use fixed sp values. Every style gets AppTheme.platformTextStyle. Styles not named
 * here keep the Material defaults. The function runs on each composition of AppTheme and builds
 * new FontFamily objects each time.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import sg.com.selsadex.appbt.R

@Composable
fun Typography(): Typography {
    // Same font resource, weight and style as the family below; h1 uses this one and h5 uses the
    // other.
    val playfairDisplayBold = FontFamily(
        Font(
            resId = R.font.playfair_display_bold,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        )
    )
    val playfairDisplayBoldFont = FontFamily(
        Font(
            resId = R.font.playfair_display_bold,
            weight = FontWeight.Bold,
            style = FontStyle.Normal
        )
    )
    // The value is FontFamily.Default, so these styles render in the platform default font.
    val workSansFont = FontFamily.Default

    // Example: on a phone, h1 is 24sp, the same size, family and weight as h5, so the two look
    // alike. On a tablet, h1 becomes 28sp while h5 stays at 24sp. body2 goes from 12sp on a phone
    // to 14sp on a tablet.
    return Typography(
        h1 = TextStyle(
            fontFamily = playfairDisplayBold,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = AppTheme.dimens.text_h1,
            platformStyle = AppTheme.platformTextStyle,
        ),
        h2 = TextStyle(
            fontFamily = workSansFont,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            platformStyle = AppTheme.platformTextStyle,
        ),
        h5 = TextStyle(
            fontFamily = playfairDisplayBoldFont,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal,
            fontSize = 24.sp,
            platformStyle = AppTheme.platformTextStyle,
        ),
        subtitle1 = TextStyle(
            fontFamily = workSansFont,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            platformStyle = AppTheme.platformTextStyle,
        ),
        subtitle2 = TextStyle(
            fontFamily = workSansFont,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            platformStyle = AppTheme.platformTextStyle,
        ),
        body1 = TextStyle(
            fontFamily = workSansFont,
            fontWeight = FontWeight.Normal,
            fontSize = AppTheme.dimens.text_body1,
            platformStyle = AppTheme.platformTextStyle,
        ),
        body2 = TextStyle(
            fontFamily = workSansFont,
            fontWeight = FontWeight.Normal,
            fontSize = AppTheme.dimens.text_body2,
            platformStyle = AppTheme.platformTextStyle,
        ),

        )
}
