/*
 * Shows a loading placeholder for an e-paper cover: a default skeleton drawable with a shimmer
 * brush layered over it. Both layers fill the caller's modifier bounds. The brush is painted over
 * the image, so the shimmer runs across the skeleton. Every parameter has a default, so the
 * preview can draw it with no arguments.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import shimmer.shimmerBrush

import sg.com.selsadex.platform.android.epaper.ui.R

@Preview
@Composable
internal fun EPaperCoverShimmerSkeleton(
    modifier: Modifier = Modifier,
    shimmer: Brush = shimmerBrush(),
    contentScale: ContentScale = ContentScale.Fit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The content description comes from a string resource, so screen readers announce the
        // loading state.
        Image(
            painter = painterResource(R.drawable.epaper_cover_skeleton_default),
            contentDescription = stringResource(R.string.epaper_cover_loading),
            modifier = Modifier.fillMaxSize(),
            contentScale = contentScale
        )

        // A Box draws later children on top, so this brush-filled layer covers the image across
        // the full area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = shimmer
                )
        )
    }
}
