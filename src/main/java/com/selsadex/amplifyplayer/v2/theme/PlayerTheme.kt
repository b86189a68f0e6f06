package com.selsadex.amplifyplayer.v2.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Colors and text style of the player screens, their progress bar and toast. */
data class PlayerTheme(
    val backgroundColor: Color,
    val textColor: Color,
    val activeTrackColor: Color,
    val inactiveTrackColor: Color,
    val textStyle: TextStyle,
)
