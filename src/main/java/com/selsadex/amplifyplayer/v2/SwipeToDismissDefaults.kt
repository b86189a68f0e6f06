package com.selsadex.amplifyplayer.v2

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.pow
import kotlinx.coroutines.launch

/**
 * Return a [NestedScrollConnection] to handle vertical swipe-to-dismiss.
 * The drag offset is tracked in [dragOffset].
 * [onDismiss] is called when the user releases past the threshold or flings down fast enough.
 *
 * Behavior:
 * - Downward drag residuals left over by the content move [dragOffset], damped the
 *   further the sheet is already offset relative to [containerHeight].
 * - Upward drags are consumed while the sheet is offset, moving it back toward zero.
 * - Once the content itself scrolls while the sheet is at rest, the gesture is latched
 *   and no longer moves the sheet until the next fling.
 */
@Composable
fun rememberPlayerDismissConnection(
    dragOffset: Animatable<Float, *>,
    containerHeight: () -> Int,
    onDismiss: () -> Unit
): NestedScrollConnection {
    val coroutineScope = rememberCoroutineScope()

    return remember(dragOffset) {
        object : NestedScrollConnection {
            /**
             * Consume upward drags while the sheet is offset, moving it back toward
             * zero but never past it.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y < 0f && dragOffset.value > 0f) {
                    val consumed = (dragOffset.value + available.y).coerceAtLeast(0f)
                    val actualConsumed = consumed - dragOffset.value
                    // snapTo runs later in a coroutine, so the offset has not changed yet when
                    // this returns.
                    coroutineScope.launch {
                        dragOffset.snapTo(consumed)
                    }
                    // Negative, so the content receives only the rest. Example: offset 100 and
                    // available -150 give consumed 0, returning -100 and leaving -50 for the
                    // content.
                    return Offset(0f, actualConsumed)
                }
                return Offset.Zero
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // Clears the latch so the next gesture starts unlatched.
                dismissArmed = false
                return Velocity.Zero
            }

            // Set when the content consumed scroll while the sheet was at rest; while set,
            // the gesture does not move the sheet. Reset by onPreFling and onPostFling.
            var dismissArmed = false

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Flings never move the sheet here; releases are handled in onPreFling.
                if (source != NestedScrollSource.Drag) return Offset.Zero

                // Capture the latch before the offset is changed below.
                if (consumed.y != 0f && dragOffset.value == 0f) {
                    dismissArmed = true
                }

                if (dismissArmed) {
                    return Offset.Zero
                }

                if (available.y > 0f) {
                    // Damp the residual quadratically by how far the sheet is already offset.
                    val maxOffset = containerHeight().toFloat().coerceAtLeast(1f)
                    val progress = (dragOffset.value / maxOffset).coerceIn(0f, 1f)
                    // Example: height 1000 and offset 500 give progress 0.5 and factor 0.25, so a
                    // residual of 40 moves the sheet 10.
                    val delta = available.y * (1f - progress).pow(2)
                    coroutineScope.launch {
                        dragOffset.snapTo(dragOffset.value + delta)
                    }
                    // The whole residual is consumed, although the sheet moves only by the damped
                    // delta.
                    return Offset(0f, available.y)
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                // A latched gesture never dismisses; reset the latch and settle any offset.
                if (dismissArmed) {
                    dismissArmed = false
                    if (dragOffset.value > 0f) {
                        // Suspends the fling until the sheet is back at zero.
                        dragOffset.animateTo(0f)
                    }
                    return Velocity.Zero
                }
                val threshold = containerHeight() * 0.2f
                // Example: height 1000 gives a threshold of 200. A downward velocity above 1500
                // dismisses at any offset.
                if (dragOffset.value > threshold || 1500f < available.y) {
                    onDismiss()
                } else {
                    dragOffset.animateTo(0f)
                }
                return Velocity.Zero
            }
        }
    }
}
