/*
 * Supplies ready-made text styles and sizes for in-app purchase items and the toolbar title. Each
 * is a property with a composable getter, so resource reads such as colorResource happen inside
 * composition and are redone on every access rather than stored once.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.fontDimensionResource

/**
 * The size is a fixed 18sp here, so it does not step up on tablets the way the Dimensions text
 * sizes do.
 */
val iapProductItemNameStyle: TextStyle
    @Composable
    get() = TextStyle(color =  colorResource(id = R.color.iap_colorProductName), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
val iapProductItemCycle: TextUnit
    @Composable
    get() = 14.sp

val iapProductItemPer: TextUnit
    @Composable
    get() = 18.sp

const val isConnectedDeviceToolbarTitleToUppercase = true

val toolBarTitle: TextStyle
    @Composable
    get() {
        // A new FontFamily is built on each read of this property, from the font resource.
        val fontFamily = FontFamily(Font(R.font.selane_web_fifty))
        // The size comes from a dimension resource, not from LocalDimens.
        val fontSize =
            fontDimensionResource(R.dimen.text_size_24sp)
        val color = colorResource(R.color.text_primary_dark)

        return TextStyle(
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily
        )
    }
