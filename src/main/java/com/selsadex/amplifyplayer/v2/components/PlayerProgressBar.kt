package com.selsadex.amplifyplayer.v2.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import unnamed.PlayerThemeProvider
import unnamed.formatTimestamp

/**
 * Keeps the drag in local state and calls onValueChange only once, with the final value, when the
 * drag finishes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerProgressBar(
    progress: Float,
    position: Long,
    duration: Long,
    modifier: Modifier = Modifier,
    onValueChange: (Float) -> Unit = {},
    onValueChangeFinished: () -> Unit = {}
) {
    val theme = PlayerThemeProvider.current
    val activeColor = theme.activeTrackColor
    val inactiveColor = theme.inactiveTrackColor
    // Set by the first value change, including a tap, and cleared when the drag finishes. While it
    // is set, playback progress updates are ignored.
    var isDragging by remember { mutableStateOf(false) }
    // Seeded from progress only on first composition. Later values arrive through the
    // LaunchedEffect below.
    var sliderValue by remember { mutableFloatStateOf(progress) }

    // The position displayed on the timestamp is calculated based on the slider's value while dragging,
    // or falls back to the provided position when not dragging.
    val displayPosition = if (isDragging) {
        (duration * sliderValue).toLong()
    } else {
        position
    }

    // This effect syncs the slider's visual position (`sliderValue`) with the external
    // playback progress (`progress`). It ensures the slider updates as the song plays,
    // but only when the user is not actively dragging it, preventing UI conflicts.
    LaunchedEffect(progress) {
        // The effect is keyed on progress alone. If progress does not change after a drag ends,
        // the slider keeps the dragged value until the next update.
        if (!isDragging) {
            sliderValue = progress
        }
    }

    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Slider(
            value = sliderValue,
            onValueChange = { newValue ->
                isDragging = true
                sliderValue = newValue
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
            onValueChangeFinished = {
                onValueChange(sliderValue)
                isDragging = false
                onValueChangeFinished()
            },
            // No visible thumb; the track alone shows the progress
            thumb = {},
            track = { sliderState ->
                Canvas(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp) // Thinner track
                ) {
                    val isRtl = layoutDirection == LayoutDirection.Rtl
                    // Shadows the outer sliderValue and is read from the slider's own state.
                    val sliderValue = sliderState.value
                    // A zero-width range would divide by zero below, so it is checked before use.
                    val sliderRange = sliderState.valueRange.endInclusive - sliderState.valueRange.start

                    // Start and end points of the track
                    val startPoint = Offset(0f, center.y)
                    val endPoint = Offset(size.width, center.y)

                    // Adjust start and end points for RTL
                    val trackStart = if (isRtl) endPoint else startPoint
                    val trackEnd = if (isRtl) startPoint else endPoint

                    // Matches the 4.dp canvas height. Round caps extend each line by half the
                    // stroke past its end points.
                    val strokeWidth = 4.dp.toPx()

                    // Draw the inactive part of the track
                    drawLine(
                        color = inactiveColor,
                        start = trackStart,
                        end = trackEnd,
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )

                    // Calculate the position of the active track based on the slider value
                    val activeTrackEnd = if (sliderRange != 0f) {
                        // Fraction of the range. In the default 0..1 range, 0.25 on a 400px track
                        // gives 100px in LTR, or 400 + (0 - 400) * 0.25 = 300px in RTL.
                        val sliderPosition = (sliderValue - sliderState.valueRange.start) / sliderRange
                        trackStart.x + (trackEnd.x - trackStart.x) * sliderPosition
                    } else {
                        trackStart.x
                    }

                    // Draw the active part of the track
                    drawLine(
                        color = activeColor,
                        start = trackStart,
                        end = Offset(activeTrackEnd, center.y),
                        strokeWidth = strokeWidth,
                        cap = StrokeCap.Round
                    )
                }
            }
        )

        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(text = displayPosition.formatTimestamp(), style = theme.textStyle)
            Text(text = duration.formatTimestamp(), style = theme.textStyle)
        }

    }
}
