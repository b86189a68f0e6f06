package sg.com.selsadex.platform.android.epaper.ui.share

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import sg.com.selsadex.platform.android.commonutil.screen.aspectRatio
import sg.com.selsadex.platform.android.epaper.ui.Drawables

/**
 * Share image composable layout containing header, issue image and social logo.
 *
 * @param modifier     Jetpack Compose Modifier applied to root container.
 * @param uri          Download URI from which to load eEx issue share image (set to null to occupy layout dimensions and display placeholder).
 * @param imageLoaded  Callback invoked when eEx share image is received.
 * @param testImage    Placeholder drawable shown when no URI is given.
 * @param header       Header composable representing title and date. Header width should not be bound to layout as it will be constrained by image width.
 * @param socialLogoDrawable Drawable shown as social logo below the image.
 * @param showSocialLogo  Option to show social logo.
 * @param dateHeaderLineCount Number of lines occupied by date in the header, used to offset vertical placement of the image and social logo.
 */
@Composable
fun ImageWithHeader(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    imageLoaded: () -> Unit = {},
    @DrawableRes testImage: Int = Drawables.epaper_test_cover_small,
    header: @Composable (modifier: Modifier) -> Unit = { mod ->
        Column {
            Text(
                modifier = mod,
                text = "This is some story headline",
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                modifier = mod,
                text = "30 January 2024 ( Monday ) March",
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    },
    socialLogoDrawable : Int = Drawables.ic_epaper_share_social,
    showSocialLogo : Boolean = true,
    dateHeaderLineCount: Int = 1,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current
        // Disk caching is off, so a share image is never read from or written to disk cache.
        val request = ImageRequest.Builder(context)
            .addHeader("User-Agent", "Android")
            .data(uri)
            .crossfade(false)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()
        // Keyed on imageLoaded so the wrapper is rebuilt only when the callback changes; Loading
        // and Error states are ignored.
        val imageLoadedCallback = remember(imageLoaded) {
            { state: AsyncImagePainter.State ->
                if (state is AsyncImagePainter.State.Success) {
                    imageLoaded()
                }
            }
        }
        // The async painter is created on every composition and dropped in favour of the
        // placeholder when uri is null.
        val cover = rememberAsyncImagePainter(
                model = request,
                onState = imageLoadedCallback,
            )
            .takeIf { uri != null }
            ?: painterResource(testImage)

        SubcomposeLayout(modifier = Modifier.background(Color.White)) { constraints: Constraints ->

            val headerPlaceable = subcompose(0) {
                header(Modifier.background(Color.White))
            }.first().measure(constraints)

            // Measured even when hidden; only its height and placement depend on showSocialLogo.
            val socialLogoPlaceable = subcompose(3) {
                SocialLogo(socialLogo = socialLogoDrawable)
            }.first().measure(constraints)

            // The image gets the height left over by the header, the wrapped-date gap and the social logo (if shown)
            val maxImageHeight =
                (constraints.maxHeight - headerPlaceable.height - ((dateHeaderLineCount-1) * headerPlaceable.height * 0.3).toInt() - (if (showSocialLogo) socialLogoPlaceable.height else 0)).coerceAtLeast(0)

            // Constraints rejects a negative maxHeight, so the leftover height is kept at zero
            // or above.
            val imageConstraints = Constraints(
                maxWidth = constraints.maxWidth,
                maxHeight = maxImageHeight,
            )

            // Ratio comes from the URI, else the placeholder drawable, else 1f (square).
            val aspectRatio = uri?.aspectRatio(context)
                ?: (AppCompatResources.getDrawable(context, testImage)?.aspectRatio() ?: 1f)

            val coverPlaceable = subcompose(1) {
                Image(
                    painter = cover,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .padding(6.dp)
                        .aspectRatio(aspectRatio)
                        .background(Color.White)
                )
            }.first().measure(imageConstraints)

            // The header is composed a second time at the image's width; only this copy is placed,
            // and its height positions the image and logo below it.
            val headerConstraintToImageWidth = subcompose(2) {
                header(
                    Modifier
                        .width(coverPlaceable.width.toDp())
                        .background(Color.White)
                )
            }.first().measure(constraints)

            // Extra gap below the header when the date wraps: each line past the first adds 30% of
            // the header height. Header height 100 px with 3 date lines gives (3-1)*100*0.3 = 60
            // px; with 1 line it is 0.
            val dateHeaderMultipleLinesOffset = (dateHeaderLineCount-1) * headerPlaceable.height * 0.3
            // The layout is as wide as the image; the header and logo are centred on it.
            layout(
                width = coverPlaceable.width,
                height = headerConstraintToImageWidth.height + dateHeaderMultipleLinesOffset.toInt() + coverPlaceable.height + (if (showSocialLogo) socialLogoPlaceable.height else 0),
            ) {
                headerConstraintToImageWidth.placeRelative(
                    x = (coverPlaceable.width - headerConstraintToImageWidth.width) / 2,
                    y = 0,
                )
                // The image starts below the header plus the wrapped-date gap.
                coverPlaceable.placeRelative(
                    x = 0,
                    y = headerConstraintToImageWidth.height + dateHeaderMultipleLinesOffset.toInt(),
                )
              if(showSocialLogo) {
                  socialLogoPlaceable.placeRelative(
                      x = (coverPlaceable.width - socialLogoPlaceable.width) / 2,
                      y = headerConstraintToImageWidth.height + dateHeaderMultipleLinesOffset.toInt() + coverPlaceable.height,
                  )
              }
            }
        }
    }
}
