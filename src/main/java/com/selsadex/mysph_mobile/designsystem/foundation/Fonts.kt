/*
 * Builds one font family from four bundled font files.
 */
package com.selsadex.mysph_mobile.designsystem.foundation

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.selsadex.mysph_mobile.R

/**
 * Compose picks the file whose weight matches the requested FontWeight, or the nearest listed
 * weight if none matches.
 */
val CuratorHead: FontFamily = FontFamily(
    Font(R.font.curator_head_st_tech_light, FontWeight.Light),
    Font(R.font.curator_head_st_tech_regular, FontWeight.Normal),
    Font(R.font.curator_head_st_tech_semibold, FontWeight.SemiBold),
    Font(R.font.curator_head_st_tech_bold, FontWeight.Bold),
)
