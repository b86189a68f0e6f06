/*
 * Shows a transient message centred in a pill-shaped surface that fades in when `message` is
 * non-null and fades out when it becomes null. A timed effect calls `onDismiss` after
 * `durationMillis`, and the caller is expected to respond by passing null.
 */
package com.selsadex.amplifyplayer.v2.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selsadex.amplifyplayer.v2.theme.PlayerTheme
import unnamed.PlayerThemeProvider
import kotlinx.coroutines.delay

@Composable
fun PlayerToast(
    message: String?,
    modifier: Modifier = Modifier,
    theme: PlayerTheme = PlayerThemeProvider.current,
    onDismiss: () -> Unit = {},
    durationMillis: Long = 3_000L,
) {
    // Keeps the last shown text so it stays visible while the toast fades out.
    var displayedMessage by remember { mutableStateOf("") }
    // This write happens during composition and only ever takes non-null values, so null never
    // clears the text.
    if (message != null) {
        displayedMessage = message
    }
    // The timer is keyed on `message`. A different string cancels the pending delay and restarts
    // the full 3000 ms default. Switching to null cancels it without calling `onDismiss`.
    LaunchedEffect(message) {
        if (message != null) {
            delay(durationMillis)
            onDismiss()
        }
    }

    // `safeDrawingPadding` keeps the centred toast clear of system bars and display cutouts.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .safeDrawingPadding(),
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visible = message != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // A 100 dp corner radius exceeds half the usual height, so both ends render fully
            // rounded. Width is capped at 420 dp on wide screens.
            Surface(
                shape = RoundedCornerShape(100.dp),
                color = theme.backgroundColor,
                modifier = Modifier.widthIn(max = 420.dp),
            ) {
                Text(
                    text = displayedMessage,
                    color = theme.textColor,
                    textAlign = TextAlign.Center,
                    style = theme.textStyle,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                )
            }
        }
    }
}
