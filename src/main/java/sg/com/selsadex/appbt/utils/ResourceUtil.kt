/*
 * Reads a dimension resource inside a composable and returns its number as a font size in sp.
 */
package sg.com.selsadex.appbt.utils

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
@ReadOnlyComposable
fun fontDimensionResource(@DimenRes id: Int): TextUnit {
    // The Dp number is reused unchanged as sp, so a 16dp resource gives 16.sp.
    return dimensionResource(id = id).value.sp
}
