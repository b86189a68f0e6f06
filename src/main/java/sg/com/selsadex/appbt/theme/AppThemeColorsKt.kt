/*
 * Builds the two palettes the theme chooses between by mapping the named constants from ColorKt
 * into AppThemeColors. Material colors that are not passed to lightColors or darkColors keep those
 * functions' defaults.
 */
@file:JvmName("AppThemeColorsKt")

package sg.com.selsadex.appbt.theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors

/**
 * Light palette with white primary and surface and black content. background is not set, so it
 * keeps the lightColors default. iapProductItemDescription resolves to black here, because ColorKt
 * aliases it to the night item background.
 */
val LightColorPalette = AppThemeColors(
    //material
    material = lightColors(
        primary = primaryColor,
        surface = surfaceColor,
        onPrimary = onPrimaryColor,
        onSecondary = onSecondary,
        onSurface = onSurfaceColor
    ),
    iapProductBackground = iapProductBackgroundColor,
    iapProductTermOfUseColor = iapProductTermOfUse,
    iapProductPrice = iapProductPrice,
    iapSubscribeButton = iapSubscribeButton,
    iapItemDivider = iapDivider,
    iapProductPriceInfo = iapProductPriceInfo,
    iapProductCycle = iapProductCycle,
    iapToolbarColor = iapToolbarBackground,
    iapProductItemBorder = iapProductItemBorder,
    iapProductItemBackground = iapProductItemBackground,
    iapProductItemDescription = iapProductItemDescription,
    sectionLabelColor = sectionLabelColorLight
)

/**
 * Dark palette with black primary, surface and background and white content. The subscribe button,
 * price info and onSecondary keep the same values as in the light palette.
 */
val DarkColorPalette = AppThemeColors(
    //material
    material = darkColors(
        primary = primaryColorNight,
        background = colorBlack,
        surface = surfaceColorNight,
        onPrimary = onPrimaryColorNight,
        onSecondary = onSecondaryNight,
        onSurface = onSurfaceColorNight
    ),
    iapProductBackground = iapProductBackgroundNight,
    iapProductTermOfUseColor = iapProductTermOfUseNight,
    iapProductPrice = iapProductPriceNight,
    iapSubscribeButton = iapSubscribeButtonNight,
    iapItemDivider = iapDividerNight,
    iapProductPriceInfo = iapProductPriceInfoNight,
    iapProductCycle = iapProductCycleNight,
    iapToolbarColor = iapToolbarBackgroundNight,
    iapProductItemBorder = iapProductItemBorderNight,
    iapProductItemBackground = iapProductItemBackgroundNight,
    iapProductItemDescription = iapProductItemDescriptionNight,
    sectionLabelColor = sectionLabelColorNight
)
