package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.ui.graphics.Color

/** Colours of the cover's date lines and its button, for the light and the dark theme. */
data class EPaperCoverColors(
    val titleTextColor: Color = Color.Black,
    val titleTextDarkColor: Color = Color.White,
    val subtitleTextColor: Color = Color(0xFF5C5C5C),
    val subtitleTextDarkColor: Color = Color(0xFFBDBDBD),
    val captionTextColor: Color = Color(0xFF5C5C5C),
    val captionTextDarkColor: Color = Color(0xFFBDBDBD),
    val buttonColors: CoverButtonColors = CoverButtonColors(),
)

/** Colours of the cover button; the disabled pair is used when it shows no icon. */
data class CoverButtonColors(
    val containerColorLight: Color = Color(0xFF0B3B8C),
    val containerColorDark: Color = Color(0xFF8FB3F0),
    val disabledContainerLight: Color = Color(0xFF5C7BB0),
    val disabledContainerDark: Color = Color(0xFF3A4F73),
    val contentLight: Color = Color.White,
    val contentDark: Color = Color.Black,
    val disabledContentLight: Color = Color.White,
    val disabledContentDark: Color = Color.Black,
)
