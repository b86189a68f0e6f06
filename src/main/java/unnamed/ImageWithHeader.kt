/*
 * Builds a vertical card with a caller-supplied header on top, an image below it and an optional
 * drawable subtitle at the bottom, all sized to the image's width. Inside a SubcomposeLayout, the
 * header is composed twice. The first pass, at free width, only learns the header's height, which
 * with the line gap and subtitle limits the image's height. The second pass pins the header to the
 * measured image width and is the one placed. The image's aspect ratio comes from the URI, else
 * the placeholder drawable, else 1.
 */
package unnamed

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import unnamed.ImageRequest
import sg.com.selsadex.platform.android.commonutil.screen.aspectRatio

@Composable
fun ImageWithHeader(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    onClick: () -> Unit = {},
    @DrawableRes placeholderRes: Int = R.drawable.epaper_test_cover_small,
    content: @Composable (Modifier) -> Unit = {},
    @DrawableRes titleRes: Int = R.drawable.ic_epaper_share_social,
    showSubtitle: Boolean = true,
    lineCount: Int = 1,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val context = LocalContext.current

        val model = ImageRequest.Builder(context)
            .setHeader("User-Agent", "Android")
            .data(uri)
            .crossfade(false)
            .diskCachePolicy(CachePolicy.DISABLED)
            .build()

        // The async painter is built even when uri is null, then dropped by takeIf in favor of the
        // placeholder resource.
        val painter = rememberAsyncImagePainter(
            model = model,
            onState = { state ->
                if (state is AsyncImagePainter.State.Error) {
                    onClick()
                }
            },
        ).takeIf { uri != null } ?: painterResource(placeholderRes)

        // Slot keys 0, 3, 1, 2 follow composition order, not placement order. Slots 0 and 2 hold
        // the same content, so they need distinct keys.
        SubcomposeLayout(
            modifier = Modifier.background(Color.White),
        ) { constraints ->
            val backgroundAspectRatio = uri?.aspectRatio(context)
                ?: (AppCompatResources.getDrawable(context, placeholderRes)?.aspectRatio() ?: 1f)

            // Measured to budget the image's height; slot 2 draws the header at the image's width.
            val contentMeasurable = subcompose(0) {
                content(Modifier.background(Color.White))
            }.first()

            val contentPlaceable = contentMeasurable.measure(constraints)

            // The subtitle drawable is measured even when showSubtitle is false. Its height then
            // counts toward neither the budget nor the layout.
            val titlePlaceable = subcompose(3) {
                DrawableImage(resId = titleRes)
            }.first().measure(constraints)

            // The image gets only the height left after the header, the wrapped-line gap and, when
            // shown, the subtitle; never below zero, which Constraints rejects.
            val boxConstraints = Constraints(
                maxWidth = constraints.maxWidth,
                maxHeight = (constraints.maxHeight -
                    contentPlaceable.height -
                    ((lineCount - 1) * contentPlaceable.height * .3).toInt() -
                    if (showSubtitle) titlePlaceable.height else 0).coerceAtLeast(0),
            )

            // The aspect-ratio modifier tries the widest width first and shrinks it when the
            // height budget is too small. The resulting width becomes the width of the whole
            // layout.
            val backgroundPlaceable = subcompose(1) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(6.dp)
                        .aspectRatio(backgroundAspectRatio, false)
                        .background(Color.White),
                    contentScale = ContentScale.Crop,
                )
            }.first().measure(boxConstraints)

            // Pinning the header to the image width makes its text wrap and center against the
            // image, not the parent.
            val widthPlaceable = subcompose(2) {
                content(
                    Modifier
                        .width(backgroundPlaceable.width.toDp())
                        .background(Color.White),
                )
            }.first().measure(constraints)

            // Same formula as the budget above, so the measured and placed heights agree. For
            // example, lineCount 3 and a 40px header give 2*40*0.3 = 24px, while lineCount 1 gives
            // 0.
            val lineOffset = (lineCount - 1) * contentPlaceable.height * .3

            val layoutWidth = backgroundPlaceable.width
            // Stacks the header, gap, image and (optionally) subtitle. This total can differ from
            // the parent's maxHeight.
            val layoutHeight =
                widthPlaceable.height + lineOffset.toInt() + backgroundPlaceable.height + if (showSubtitle) titlePlaceable.height else 0

            layout(layoutWidth, layoutHeight) {
                // Header is centered on the image; x is 0 when the header matches the image width
                // exactly.
                widthPlaceable.let { placeable ->
                    placeable.place(
                        x = (backgroundPlaceable.width - placeable.width) / 2,
                        y = 0,
                    )
                }

                backgroundPlaceable.let { placeable ->
                    placeable.place(
                        x = 0,
                        y = widthPlaceable.height + lineOffset.toInt(),
                    )
                }
                // Subtitle sits directly under the image, centered on its width.
                if (showSubtitle) {
                    titlePlaceable.let { placeable ->
                        placeable.place(
                            x = (backgroundPlaceable.width - placeable.width) / 2,
                            y = widthPlaceable.height + lineOffset.toInt() + backgroundPlaceable.height,
                        )
                    }
                }
            }
        }
    }
}
