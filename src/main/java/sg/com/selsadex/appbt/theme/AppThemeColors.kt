/*
 * Holds one complete color set: the Material Colors plus extra colors for in-app purchase screens
 * and section labels. Light and dark palettes can then be swapped as a single value.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

data class AppThemeColors(
    val material: Colors,
    val iapProductBackground: Color,
    val iapProductTermOfUseColor: Color,
    val iapProductPrice: Color,
    val iapSubscribeButton: Color,
    val iapItemDivider: Color,
    val iapProductPriceInfo: Color,
    val iapProductCycle: Color,
    val iapToolbarColor: Color,
    val iapProductItemBorder: Color,
    val iapProductItemBackground: Color,
    val iapProductItemDescription: Color,
    val sectionLabelColor : Color

) {
    /* Delegate these colors to the Material colors */
    val primary: Color get() = material.primary
    val background: Color get() = material.background
}
