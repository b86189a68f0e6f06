/*
 * Declares the raw colors the palettes are built from, in 0xAARRGGBB form. Most are paired as day
 * and night values.
 */
@file:JvmName("ColorKt")

package sg.com.selsadex.appbt.theme

import androidx.compose.ui.graphics.Color

val colorWhite = Color(0xFFFFFFFF)
val colorBlack = Color(0xFF000000)
val primaryColor = Color(0xFFFFFFFF)
val onPrimaryColor = Color(0xFF000000)
val surfaceColor = Color(0xFFFFFFFF)
val onSurfaceColor = Color(0xFF000000)
val onSecondary = Color(0xFF9E9E9E)

val primaryColorNight = Color(0xFF000000)
val onPrimaryColorNight = Color(0xFFFFFFFF)
val surfaceColorNight = Color(0xFF000000)
val onSurfaceColorNight = Color(0xFFFFFFFF)
val onSecondaryNight = Color(0xFF9E9E9E)

/**
 * The toolbar colors alias white and black, and the item backgrounds alias the toolbar colors in
 * turn. Changing colorWhite or colorBlack therefore changes all of them.
 */
val iapToolbarBackground = colorWhite
val iapToolbarBackgroundNight = colorBlack
val iapProductBackgroundColor = Color(0xFFE5E5E5)
val iapProductBackgroundNight = Color(0xFF2B2B2B)
val iapProductPrice = Color(0xFF464646)
val iapProductPriceNight = Color(0xFFFFFFFF)
val iapProductCycle = Color(0xFF2E2E2E)
val iapProductCycleNight = Color(0xFFD9D9D9)
val iapSubscribeButton = Color(0xFF76F9FB)
val iapSubscribeButtonNight = Color(0xFF76F9FB)
val iapDivider = Color(0xFFD7D7D7)
val iapDividerNight = Color(0xFFD9D9D9)
val iapRestorePurchase = Color(0xFF0089C3)
val iapProductTermOfUse = Color(0xFF9C9C9C)
val iapProductTermOfUseNight = Color(0xFFD9D9D9)
val iapProductPriceInfo = Color(0xFF9E9E9E)
val iapProductPriceInfoNight = Color(0xFF9E9E9E)
val iapProductSummary = Color(0xFFFF7A00)
val iapProductRenewable = Color(0xFF9E9E9E)

val iapProductItemBackground = iapToolbarBackground
val iapProductItemBackgroundNight = iapToolbarBackgroundNight
val iapProductItemBorder = Color(0xFFFFFFFF)
val iapProductItemBorderNight = Color(0xFF9C9C9C)
/**
 * The day item description aliases the night item background, so it resolves to colorBlack.
 */
val iapProductItemDescription = iapProductItemBackgroundNight
val iapProductItemDescriptionNight = Color(0xFFD9D9D9)

/**
 * Alpha 0xDD gives about 87% opacity (221/255), so section labels look slightly softer than solid
 * black or white.
 */
val sectionLabelColorLight = Color(0xDD000000)
val sectionLabelColorNight = Color(0xDDFFFFFF)
val connectedDeviceLabelColor = Color(0xFFA2A2A2)

val dividerColor = Color(0xFFA2A2A2)
