/*
 * Shows an image loaded from a URL with Coil and paints a shimmer brush behind it while it loads.
 * A remembered flag starts true when shimmer is enabled, and the success or error callback clears
 * it, which recomposes without the background. In inspection mode, a preview drawable resource
 * from the data is drawn instead.
 */
package sg.com.selsadex.platform.android.uikit.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import sg.com.selsadex.platform.android.uikit.shimmer.shimmerBrush

@Composable
public fun UrlImage(
    urlImageData: UrlImageData,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    enableShimmer: Boolean = true,
    shimmer: Brush = shimmerBrush(
        enabled = enableShimmer,
    ),
    placeholder: Painter? = null,
    fallback: Painter? = null,
    error: Painter? = null
) {
    // Shimmer stays visible until the image has loaded or failed.
    var showShimmer by remember(urlImageData.imageUrl()) {
        // Keying on the URL resets the flag when the URL changes, so the shimmer shows again for
        // the new load. With enableShimmer false, the flag starts false and the shimmer never
        // appears.
        mutableStateOf(enableShimmer)
    }

    if (LocalInspectionMode.current) {
        Image(
            painter = painterResource(urlImageData.previewResourceId()),
            contentDescription = null,
            modifier = modifier,
        )
    } else {
        val painterModifier = if (!showShimmer) {
            modifier
        } else {
            modifier.background(shimmer)
        }
        // The placeholder, error and fallback painters go straight to Coil, and contentScale
        // applies only in this branch.
        AsyncImage(
            model = urlImageData.imageUrl(),
            contentDescription = null,
            contentScale = contentScale,
            modifier = painterModifier,
            placeholder = placeholder,
            onSuccess = {
                showShimmer = false
            },
            onError = {
                showShimmer = false
            },
            error = error,
            fallback = fallback,
        )
    }
}
