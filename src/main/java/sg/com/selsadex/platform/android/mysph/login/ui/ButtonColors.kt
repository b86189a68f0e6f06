package sg.com.selsadex.platform.android.mysph.login.ui

import unnamed.ColorValue

/**
 * Data class equality compares all three fields, including the list contents.
 */
data class ButtonColors(
    val textColor: ColorValue,
    val borderColor: ColorValue,
    val backgroundColor: List<ColorValue>,
)
