package sg.com.selsadex.platform.android.epaper.ui

import androidx.compose.ui.graphics.Color

/** Background and divider colours of the cover screen, for the light theme and the dark (Alt) one. */
data class EPaperCoverScreenColors(
    val backgroundColor: Color = Color.White,
    val backgroundColorAlt: Color = Color(0xFF121212),
    val dividerColor: Color = Color(0xFFE0E0E0),
    val dividerColorAlt: Color = Color(0xFF3A3A3A),
)
