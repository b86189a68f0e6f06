/*
 * Loads the bundled fonts as one-font families and maps four Material text styles onto them.
 * Styles not set in Typography keep the Material defaults.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme.typography

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.selsadex.flutter.flutter_sph_mobile.R

/**
 * font family
 * */
val LibreCaslonTextBold = FontFamily(
    Font(R.font.libre_caslon_text_bold),
)

/**
 * Each Poppins weight is its own single-font family, so a style picks its weight by family; none
 * of the styles below set fontWeight.
 */
val PoppinsRegular = FontFamily(
    Font(R.font.poppins_regular),
)

val PoppinsMedium = FontFamily(
    Font(R.font.poppins_medium),
)

val PoppinsSemiBold = FontFamily(
    Font(R.font.poppins_semi_bold),
)

/**
 * Typography configuration
 * */
fun Typography() = Typography(
    headlineMedium = TextStyle(
        fontFamily = LibreCaslonTextBold,
        fontSize = 24.sp,
        lineHeight = 31.2.sp,//1.3x
    ),
    titleMedium = TextStyle(
        fontFamily = PoppinsSemiBold,
        fontSize = 15.sp,
        lineHeight = 24.sp,//1.6x
    ),
    bodyLarge = TextStyle(
        fontFamily = PoppinsRegular,
        fontSize = 15.sp,
        lineHeight = 24.sp,//1.6x
    ),
    bodyMedium = TextStyle(
        fontFamily = PoppinsMedium,
        fontSize = 13.sp,
        lineHeight = 13.sp,//1.0x
    ),
)
