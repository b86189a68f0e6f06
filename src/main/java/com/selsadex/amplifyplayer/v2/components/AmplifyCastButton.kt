package com.selsadex.amplifyplayer.v2.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.media3.cast.MediaRouteButton

/**
 * Cast button for the v2 Compose player controls.
 *
 * The press is observed in the `Initial` pointer pass, before the media route
 * button can consume it, so [onClick] fires on every tap.
 */
@Composable
internal fun AmplifyCastButton(
    castContentColor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    CompositionLocalProvider(
        LocalContentColor provides castContentColor,
    ) {
        MediaRouteButton(
            modifier = modifier.pointerInput(onClick) {
                awaitEachGesture {
                    // Fires on press, not release, so a press that turns into a drag still calls
                    // onClick.
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    onClick()
                }
            },
        )
    }
}
