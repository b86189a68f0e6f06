/*
 * Creates a pull-refresh state in a composable and keeps it in step with the caller's arguments.
 * The Dp thresholds are converted to pixels with the current density, and the state is remembered
 * per coroutine scope. After every successful composition, a side effect passes the refreshing
 * flag and both pixel values to it through q, s and r. onRefresh goes through
 * rememberUpdatedState, so the remembered state reaches the latest lambda.
 */
package unnamed

import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset
): PullRefreshState {
    require(refreshThreshold > 0.dp) { "The refresh trigger must be greater than zero!" }
    val scope = rememberCoroutineScope()
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    val thresholdPx: Float
    val refreshingOffsetPx: Float
    with(density) {
        thresholdPx = refreshThreshold.toPx()
        refreshingOffsetPx = refreshingOffset.toPx()
    }
    val state =
        remember(scope) {
            PullRefreshState(scope, onRefreshState, refreshingOffsetPx, thresholdPx)
        }
    SideEffect {
        state.q(refreshing)
        state.s(thresholdPx)
        state.r(refreshingOffsetPx)
    }
    return state
}
