/*
 * Shows a loading indicator centred in a box, using the caller's composable when one is given and
 * otherwise a 64dp looping animation from a raw resource. On the default path, the animation is
 * loaded, its progress is driven forever, and that progress is handed to the animation view.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.R

@Composable
internal fun RecommendedProductsLoading(
    modifier: Modifier = Modifier,
    customLoadingContent: (@Composable () -> Unit)? = null
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Custom content fully replaces the default and gets no 64dp size from here, so only the
        // outer box modifier constrains it.
        if (customLoadingContent != null) {
            customLoadingContent()
        } else {
            DefaultLoadingContent(
                modifier = Modifier.size(64.dp)
            )
        }
    }
}

@Composable
private fun DefaultLoadingContent(
    modifier: Modifier = Modifier
) {
    // The composition stays null until the raw resource has loaded, so nothing is drawn at first.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.loading_animation)
    )

    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    // Progress is passed as a lambda, so the changing value is read inside the animation view
    // rather than here.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}
