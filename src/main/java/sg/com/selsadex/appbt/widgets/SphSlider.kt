/*
 * The thumb's travel range is the slider's width minus one thumb width. valueAt maps a touch x to
 * a value, and the thumb is placed by the current value's fraction of valueRange. Tap and drag
 * detectors sit on a box over the whole slider, placed last so it is on top of the track and
 * thumb. The caller owns the value: the thumb moves only when the reported value is passed back
 * in.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

/**
 * Slider drawn with the caller's own track and thumb. A tap or a horizontal drag sets the value;
 * with steps > 0 the value snaps to one of steps + 2 evenly spaced positions of valueRange.
 */
@Composable
fun SphSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    thumbSize: DpSize,
    thumb: @Composable () -> Unit,
    track: @Composable () -> Unit,
) {
    // Keeps the latest callback without restarting the pointerInput coroutines, whose keys leave
    // it out.
    val onChange by rememberUpdatedState(onValueChange)
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .height(thumbSize.height),
        contentAlignment = Alignment.CenterStart
    ) {
        // Coerced to at least 1px so valueAt never divides by zero when the slider is no wider
        // than its thumb.
        val widthPx = with(LocalDensity.current) { (maxWidth - thumbSize.width).toPx() }.coerceAtLeast(1f)
        val halfThumbPx = with(LocalDensity.current) { thumbSize.width.toPx() / 2 }
        val span = valueRange.endInclusive - valueRange.start
        fun valueAt(x: Float): Float {
            // x is measured from the thumb's centre. With a 20px thumb and a 220px slider, widthPx
            // is 200, so x = 110 gives (110 - 10) / 200 = 0.5.
            val fraction = ((x - halfThumbPx) / widthPx).coerceIn(0f, 1f)
            val raw = valueRange.start + fraction * span
            if (steps <= 0 || span == 0f) return raw
            val interval = span / (steps + 1)
            // With steps = 3 over 0..1, the interval is 0.25. A raw value of 0.6 gives 2.4, which
            // rounds to 2 and snaps to 0.5. That makes five positions: 0, 0.25, 0.5, 0.75 and 1.
            return valueRange.start + ((raw - valueRange.start) / interval).roundToInt() * interval
        }
        // A zero-width range pins the thumb at the start, and a value outside valueRange is drawn
        // at the nearer end.
        val fraction = if (span == 0f) 0f else ((value - valueRange.start) / span).coerceIn(0f, 1f)
        val gestures = Modifier
            .pointerInput(valueRange, steps, widthPx) {
                detectTapGestures { onChange(valueAt(it.x)) }
            }
            .pointerInput(valueRange, steps, widthPx) {
                detectHorizontalDragGestures { change, _ -> onChange(valueAt(change.position.x)) }
            }
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            track()
        }
        Box(
            modifier = Modifier
                .offset { androidx.compose.ui.unit.IntOffset((fraction * widthPx).roundToInt(), 0) }
                .size(thumbSize)
        ) {
            thumb()
        }
        // matchParentSize gives this box the slider's size without taking part in measuring it, so
        // the touch area covers the track and thumb exactly.
        Box(modifier = Modifier.matchParentSize().then(gestures))
    }
}
