/*
 * Renders a cover screen: a clickable header with a title, a subtitle and an optional caption,
 * then a cover image with a button laid over its lower edge. EPaperCover builds one Coil request
 * and keeps the load progress in a remembered ImageState, which the onState callback of
 * SubcomposeAsyncImage updates. EPaperCoverImageContent reads that state to choose between a
 * shimmer skeleton and the real image. The button state decides how image taps are handled and
 * also reaches the button. The color extension functions pick the header's text colors from
 * EPaperCoverColors through the theme's color scheme.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import buttondata.defaultEPaperCoverButtonData

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import java.io.File
import java.util.Locale

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import model.EPaperButtonState
import model.EPaperCoverButtonData
import model.EPaperCoverData

import shimmer.shimmerBrush

import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.ui.EPaperCoverScreenColors
import sg.com.selsadex.platform.android.epaper.ui.coverBackgroundColor
import sg.com.selsadex.platform.android.epaper.ui.R
import sg.com.selsadex.platform.android.epaper.ui.data.ImageState
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme

import coverstyle.EPaperCoverDefaults
import coverstyle.EPaperCoverTextStyles

/**
 * ePaper cover screen: the date header, the cover image loaded from [imageUrl]
 * (or from [imagePath] when the network is not available) and the cover button.
 */
@Composable
fun EPaperCover(
    imageUrl: String,
    imagePath: String,
    data: EPaperCoverData,
    modifier: Modifier = Modifier,
    isNetworkAvailable: Boolean = true,
    locale: Locale = Locale.ENGLISH,
    screenColors: EPaperCoverScreenColors = EPaperCoverScreenColors(),
    colors: EPaperCoverColors = EPaperCoverColors(),
    ePaperCoverButtonData: EPaperCoverButtonData = defaultEPaperCoverButtonData(locale),
    textStyles: EPaperCoverTextStyles = EPaperCoverDefaults.ePaperCoverTextStyles(),
    ePaperButtonClicked: (EventType, String?) -> Unit = { _, _ -> },
    ePaperClicked: (EventType, String?) -> Unit = { _, _ -> },
    onDateComponentClicked: () -> Unit = {},
    buttonState: EPaperButtonState = EPaperButtonState.Default,
    @DrawableRes localInspectionDrawable: Int = R.drawable.epaper_test_cover,
) {
    // Starts at DEFAULT and changes only inside onState. EPaperCoverImageContent sends DEFAULT to
    // the same branch as SUCCESS, so the Image, not the shimmer, is composed before the first
    // callback.
    var imageState by remember {
        mutableStateOf(ImageState.DEFAULT)
    }

    // Holds the request data, not a painter: the URL string when online, otherwise a File, so Coil
    // reads from disk. Only one of imageUrl and imagePath is used on each composition.
    val finalPainter = if (isNetworkAvailable) imageUrl else File(imagePath)
    val contextResolved = LocalContext.current

    val imageRequest = ImageRequest.Builder(contextResolved)
        .apply {
            // Only previews get the placeholder drawable. At runtime no placeholder is set, and
            // the shimmer skeleton covers loading instead.
            if (LocalInspectionMode.current) {
                placeholder(localInspectionDrawable)
            }
        }
        .data(finalPainter)
        .setHeader("User-Agent", "Android")
        .build()

    // Three stops, faint, stronger, faint, form the moving highlight band: near-black with a gray
    // center in dark theme, and white at alpha 0.2, 0.9 and 0.2 in light theme. persistentListOf
    // gives the ImmutableList type that EPaperCoverImageContent requires.
    val shimmerBrushColors = if (isSystemInDarkTheme()) {
        persistentListOf(
            Color.Black.copy(alpha = 0.2f),
            Color.DarkGray.copy(alpha = 0.3f),
            Color.Black.copy(alpha = 0.2f),
        )
    } else {
        persistentListOf(
            Color.White.copy(alpha = 0.2f),
            Color.White.copy(alpha = 0.9f),
            Color.White.copy(alpha = 0.2f),
        )
    }

    // Everything inside this block reads EPaperTheme.colorScheme, for the background and for the
    // text colors of the header.
    EPaperTheme {
        Column(
            modifier = modifier
                .background(color = EPaperTheme.colorScheme.coverBackgroundColor(screenColors))
                .wrapContentSize(),
        ) {
            // Tapping anywhere in the header calls onDateComponentClicked. The click area is the
            // header's own wrapped size, below the 20dp top padding.
            EPaperCoverDateComponent(
                data = data,
                textStyles = textStyles,
                colors = colors,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        onDateComponentClicked()
                    },
            )
            // The button is declared after the image, so it is drawn on top of it. The 40dp bottom
            // padding lies outside the area that BottomCenter aligns within, so the button sits at
            // the image's lower edge, not at the bottom of the screen.
            Box(
                modifier = Modifier
                    .padding(bottom = 40.dp)
                    .align(Alignment.CenterHorizontally),
            ) {
                // Loading maps to LOADING and Success maps to SUCCESS. Every other Coil state,
                // including Empty as well as Error, becomes FAILED, which shows the shimmer and
                // enables the retry tap.
                SubcomposeAsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center),
                    onState = {
                        imageState = when (it) {
                            is AsyncImagePainter.State.Loading -> ImageState.LOADING
                            is AsyncImagePainter.State.Success -> ImageState.SUCCESS
                            else -> ImageState.FAILED
                        }
                    },
                ) {
                    // painter comes from the SubcomposeAsyncImage content scope. It is passed on
                    // so the image content can read the loaded image's intrinsic size for its
                    // aspect ratio.
                    EPaperCoverImageContent(
                        painter = painter,
                        imageState = imageState,
                        buttonState = buttonState,
                        shimmerBrushColors = shimmerBrushColors,
                        data = data,
                        ePaperClicked = ePaperClicked,
                    )
                }
                // The arguments are positional, so their order must match EPaperCoverButton's
                // parameter order. Button state is passed as a lambda that returns the current
                // value, not as the value itself.
                EPaperCoverButton(
                    { buttonState },
                    Modifier.align(Alignment.BottomCenter),
                    locale,
                    ePaperCoverButtonData,
                    textStyles.buttonTextStyle,
                    colors.buttonColors,
                    ePaperButtonClicked,
                )
            }
        }
    }
}

/**
 * Stacks the title, subtitle and caption, each centered. The title and subtitle always appear, and
 * each takes its color from the matching extension function below.
 */
@Composable
fun EPaperCoverDateComponent(
    data: EPaperCoverData,
    textStyles: EPaperCoverTextStyles,
    colors: EPaperCoverColors,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier,
) {
    Text(
        data.title,
        style = textStyles.titleTextStyle,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .wrapContentWidth(),
        color = EPaperTheme.colorScheme.titleColor(colors),
    )
    Text(
        data.subtitle,
        style = textStyles.subtitleTextStyle,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(top = 3.dp)
            .wrapContentWidth(),
        color = EPaperTheme.colorScheme.subtitleColor(colors),
    )
    // An empty caption adds neither a Text nor its 3dp top gap.
    if (data.caption.isNotEmpty()) {
        Text(
            data.caption,
            style = textStyles.captionTextStyle,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 3.dp)
                .wrapContentWidth(),
            color = EPaperTheme.colorScheme.captionColor(colors),
        )
    }
}

@Composable
fun EPaperCoverImageContent(
    painter: AsyncImagePainter,
    imageState: ImageState,
    buttonState: EPaperButtonState,
    shimmerBrushColors: ImmutableList<Color>,
    data: EPaperCoverData,
    ePaperClicked: (EventType, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // painter.state.painter is null until Coil has a result painter, so the ratio falls back to
    // the constant below.
    val realIntrinsicSize = painter.state.painter?.intrinsicSize
    // Fallback cover aspect ratio while no image has been loaded
    val aspectRatio = if (realIntrinsicSize != null) {
        // Width divided by height: an 800 by 1200 image gives 0.667, so the laid-out height is 1.5
        // times the width.
        realIntrinsicSize.width / realIntrinsicSize.height
    } else {
        0.6775568f
    }
    // Only LOADING and FAILED show the skeleton. SUCCESS and DEFAULT both reach the Image branch.
    when (imageState) {
        ImageState.LOADING, ImageState.FAILED -> {
            EPaperCoverShimmerSkeleton(
                modifier = modifier
                    .padding(20.dp)
                    .width(IntrinsicSize.Max)
                    .aspectRatio(aspectRatio)
                    .clickable {
                        // The skeleton is clickable in both states, but a tap while loading does
                        // nothing. Only a failed load emits EPAPER_COVER_CLICKED, with a null
                        // argument.
                        if (imageState == ImageState.FAILED) {
                            ePaperClicked(EventType.EPAPER_COVER_CLICKED, null)
                        }
                    },
                shimmer = shimmerBrush(
                    shaderColors = shimmerBrushColors,
                ),
            )
        }

        else -> {
            // Width comes from the intrinsic maximum, and height follows from aspectRatio. Because
            // shadow comes after padding, the 8dp shadow outlines the image inside its 20dp
            // margin.
            Image(
                painter = painter,
                contentDescription = data.subtitle,
                modifier = modifier
                    .padding(20.dp)
                    .width(IntrinsicSize.Max)
                    .aspectRatio(aspectRatio)
                    .shadow(8.dp)
                    .then(
                        if (buttonState is EPaperButtonState.AlreadySubscribe) {
                            // Keying on ePaperClicked restarts this tap detector when the callback
                            // changes, so it always calls the current ePaperClicked.
                            // Unlike the clickable branch below, it adds no click indication or
                            // click semantics.
                            Modifier.pointerInput(ePaperClicked) {
                                detectTapGestures {
                                    ePaperClicked(EventType.EPAPER_COVER_CLICKED, null)
                                }
                            }
                        } else {
                            // For every state other than AlreadySubscribe, the tap goes through
                            // clickable, with click indication and semantics. Both paths send the
                            // same event with null.
                            Modifier.clickable {
                                ePaperClicked(EventType.EPAPER_COVER_CLICKED, null)
                            }
                        },
                    ),
            )
        }
    }
}

/**
 * color receives the light and dark caption fields and returns a Lazy<Color>. The private helper
 * below reads its value, so the color is resolved when this function runs.
 */
fun EPaperColorScheme.captionColor(colors: EPaperCoverColors): Color =
    color(colors.captionTextColor, colors.captionTextDarkColor)
        .toCaptionColor()

/**
 * Forces the Lazy. The subtitle and title helpers below do the same for their own colors.
 */
private fun Lazy<Color>.toCaptionColor(): Color = this.value

/**
 * Uses the same color-then-unwrap pattern as captionColor, with the subtitle light and dark
 * fields.
 */
fun EPaperColorScheme.subtitleColor(colors: EPaperCoverColors): Color =
    color(colors.subtitleTextColor, colors.subtitleTextDarkColor)
        .toSubtitleColor()

private fun Lazy<Color>.toSubtitleColor(): Color = this.value

/**
 * Uses the same pattern again for the title, and is read by the first Text in
 * EPaperCoverDateComponent.
 */
fun EPaperColorScheme.titleColor(colors: EPaperCoverColors): Color =
    color(colors.titleTextColor, colors.titleTextDarkColor)
        .toTitleColor()

private fun Lazy<Color>.toTitleColor(): Color = this.value
