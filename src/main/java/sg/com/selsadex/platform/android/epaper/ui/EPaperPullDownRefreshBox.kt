package sg.com.selsadex.platform.android.epaper.ui

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme

/**
 * A composable container that enables a pull-to-refresh effect.
 *
 * When the user drags the content from top to bottom (vertical drag),
 * a circular progress indicator appears at the top of the screen.
 * If the drag threshold is met, the [onRefresh] callback is triggered when the drag ends.
 * The indicator smoothly animates using spring physics.
 *
 * Customizable colors for background and indicator are provided via [PullDownColors].
 *
 * @param modifier Modifier for the outer container.
 * @param isRefreshing Indicates whether a refresh is currently in progress.
 * @param isRefreshingEnabled Enables or disables pull-to-refresh behavior.
 * @param colors Custom color configuration for the indicator and background.
 * @param onRefresh Lambda invoked when refresh is triggered.
 * @param content Composable content to wrap inside the refreshable container.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EPaperPullDownRefreshBox(
    modifier: Modifier = Modifier,
    isRefreshing: Boolean = false,
    isRefreshingEnabled: Boolean = true,
    colors: PullDownColors = PullDownColors(),
    onRefresh: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Tracks whether a refresh was triggered by user drag
    var isOnRefresh = remember { mutableStateOf(false) }
    // Keeps track of total vertical drag offset
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // Latest refresh callback, read by the long-lived gesture handler
    val currentOnRefresh by rememberUpdatedState(onRefresh)

    // Applies smooth animation to the drag offset
    val animatedOffset by animateFloatAsState(
        targetValue = dragOffset.floatValue,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "PullToRefreshOffset"
    )

    EPaperTheme {
        // Adds vertical drag gesture detection if refreshing is enabled
        val finalModifier = if (isRefreshingEnabled) {
            modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectVerticalDragGestures(
                        onVerticalDrag = { _, dragAmount ->
                            // Only allow downward drags
                            if (dragAmount > 0) {
                                // Offsets are in pixels and only grow during a gesture, since
                                // upward drags are ignored. For example, 280 plus a drag of 50 is
                                // clamped to 300.
                                dragOffset.floatValue =
                                    (dragOffset.floatValue + dragAmount)
                                        .coerceAtMost(300f) // Clamp max drag distance

                                // Trigger refresh if threshold is met
                                if (dragOffset.floatValue > 120f) {
                                    // Once the offset passes 120 it stays armed until release or
                                    // cancel, because the offset cannot shrink mid-gesture.
                                    isOnRefresh.value = true
                                }
                            }
                        },
                        onDragEnd = {
                            if (isOnRefresh.value) {
                                // Refresh fires only on release, at most once per gesture, not at
                                // the moment the threshold is crossed.
                                currentOnRefresh.invoke()
                                println("EPaperPullDownRefreshBox: onRefresh invoked")
                            }
                            // Reset offset and refresh state
                            dragOffset.floatValue = 0f
                            isOnRefresh.value = false
                        },
                        onDragCancel = {
                            // Reset offset and refresh state if drag is canceled
                            dragOffset.floatValue = 0f
                            isOnRefresh.value = false
                        }
                    )
                }
        } else {
            // Fills the same size as the enabled branch, so toggling refresh does not change the
            // layout.
            modifier.fillMaxSize()
        }

        // Root container with drag detection and actual content
        Box(
            modifier = finalModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn before the indicator, so the indicator is stacked on top of the content.
            content()

            // Show refresh indicator if enabled
            if (isRefreshingEnabled) {
                val currentColors = EPaperTheme.colorScheme

                // Determine colors based on dark/light theme
                val backgroundColor = currentColors.pullDownBackgroundColor(colors)

                val indicatorColor = currentColors.pullDownIndicatorColor(colors)

                // Indicator is active if refreshing or if refresh was triggered by gesture
                val isIndicatorRefreshing = isRefreshing || isOnRefresh.value

                // Its own onRefresh is empty because this state is not attached to a pullRefresh
                // modifier. It only feeds the indicator, and the drag logic above decides when to
                // refresh.
                val pullRefreshState = rememberPullRefreshState(
                    refreshing = isRefreshing || isOnRefresh.value,
                    onRefresh = { }
                )

                PullRefreshIndicator(
                    refreshing = isIndicatorRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .graphicsLayer {
                            // The indicator follows the spring-animated offset, up to 300 px, and
                            // springs back to 0 when the offset is reset on release or cancel.
                            translationY = animatedOffset // Apply animated offset to indicator
                        },
                    backgroundColor = backgroundColor,
                    contentColor = indicatorColor
                )
            }
        }
    }
}

fun EPaperColorScheme.pullDownIndicatorColor(colors: PullDownColors): Color {
    // The light value is passed first and the dark value second.
    val color by color(colors.indicatorLight, colors.indicatorDark)
    return color
}

fun EPaperColorScheme.pullDownBackgroundColor(colors: PullDownColors): Color {
    val color by color(colors.backgroundLight, colors.backgroundDark)
    return color
}

/** Colours of the pull-down refresh indicator and its background, for the light and the dark theme. */
data class PullDownColors(
    val indicatorLight: Color = Color(0xFF0B3B8C),
    val indicatorDark: Color = Color.White,
    val backgroundLight: Color = Color.White,
    val backgroundDark: Color = Color(0xFF2B2B2B),
)
