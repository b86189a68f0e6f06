/*
 * Renders an e-paper cover button that shows a label and icon, or a looping Lottie spinner while
 * the supplied state is Loading. EPaperCoverButton reads the state lambda to choose size, shape
 * and background, then hands the inside to EPaperCoverButtonContent, which picks between the
 * spinner and EPaperCoverButtonComponent. Colors come from the extension helpers at the end, which
 * resolve each light/dark pair in CoverButtonColors through the theme's color scheme. A click
 * reports COVER_BUTTON_CLICKED with data.text, even when the label shows wideText.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.Locale
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.ui.Drawables
import sg.com.selsadex.platform.android.epaper.ui.RawResources
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import sg.com.selsadex.platform.android.epaper.ui.theme.coverButtonStyle
import buttondata.defaultEPaperCoverButtonData
import model.EPaperButtonState
import model.EPaperCoverButtonData

@Composable
internal fun EPaperCoverButton(
    buttonState: () -> EPaperButtonState?,
    modifier: Modifier = Modifier,
    locale: Locale = Locale.ENGLISH,
    data: EPaperCoverButtonData = defaultEPaperCoverButtonData(locale),
    textStyle: TextStyle = coverButtonStyle(),
    colors: CoverButtonColors = CoverButtonColors(),
    onClick: (EventType, String?) -> Unit = { _, _ -> },
) {
    // Overwritten from buttonState() on every composition, so it always follows the latest state
    // rather than keeping a value of its own; a null state counts as not loading.
    var isLoading by remember {
        mutableStateOf(false)
    }

    isLoading = buttonState() is EPaperButtonState.Loading

    // While loading, the button shrinks to a circle that only holds the spinner.
    val buttonModifier = if (isLoading) {
        modifier.size(48.dp)
    } else {
        // Not loading: height is pinned at 48dp and the width wraps the label and icon.
        modifier
            .height(48.dp)
            .defaultMinSize(minHeight = 48.dp)
    }

    val shape = if (isLoading) CircleShape else RoundedCornerShape(40.dp)

    // The enabled container color is used only when hasIcon and isWide are both true; for example,
    // hasIcon true with isWide false gets the disabled container color. EPaperCoverButtonComponent
    // applies the same test when choosing the text.
    val containerColor = if (data.hasIcon && data.isWide) {
        EPaperTheme.colorScheme.containerColor(colors)
    } else {
        EPaperTheme.colorScheme.disabledContainerColor(colors)
    }

    Button(
        modifier = buttonModifier,
        shape = shape,
        onClick = { onClick(EventType.COVER_BUTTON_CLICKED, data.text) },
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The Button's contentPadding is zero, so the 28dp horizontal padding on the inner Row
        // alone sets the space around the label and icon.
        EPaperCoverButtonContent(
            buttonState = buttonState,
            textStyle = textStyle,
            data = data,
            colors = colors,
            modifier = Modifier
        )
    }
}

@Composable
internal fun EPaperCoverButtonContent(
    buttonState: () -> EPaperButtonState?,
    textStyle: TextStyle,
    data: EPaperCoverButtonData,
    colors: CoverButtonColors,
    modifier: Modifier = Modifier
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // Reads the state lambda again instead of taking isLoading from the caller; both read the
        // same lambda, so the spinner shows exactly when the outer button has shrunk to a circle.
        if (buttonState() is EPaperButtonState.Loading) {
            // The composition is remembered, so the raw resource is loaded once while this branch
            // stays in composition.
            val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(RawResources.loader_without_cancel))

            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .size(20.dp),
                iterations = LottieConstants.IterateForever
            )
        } else {
            EPaperCoverButtonComponent(buttonTextStyle = textStyle, colors = colors, data = data)
        }
    }
}

@Composable
internal fun EPaperCoverButtonComponent(
    colors: CoverButtonColors,
    data: EPaperCoverButtonData,
    modifier: Modifier = Modifier,
    buttonTextStyle: TextStyle = coverButtonStyle()
) {
    // For example, hasIcon true and isWide true shows wideText, while hasIcon true and isWide
    // false shows text.
    val text = if (data.hasIcon && data.isWide) {
        data.wideText
    } else {
        data.text
    }

    Row(
        modifier = modifier.padding(horizontal = 28.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // String.uppercase() is locale-invariant, so the locale parameter changes only which
        // strings defaultEPaperCoverButtonData supplies, not the casing.
        Text(
            modifier = Modifier.padding(end = 8.dp),
            text = text.uppercase(),
            style = buttonTextStyle,
            color = EPaperTheme.colorScheme.disabledContentColor(colors),
        )

        // The icon is drawn in every non-loading state, whatever data.hasIcon holds. It is tinted
        // with contentColor, while the label uses disabledContentColor.
        Image(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = Drawables.ic_read_epaper_icon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                EPaperTheme.colorScheme.contentColor(colors)
            )
        )
    }
}

/**
 * Each helper resolves a light/dark pair through color and returns the current value of the
 * delegate.
 */
internal fun EPaperColorScheme.containerColor(colors: CoverButtonColors): Color {
    val color by color(
        light = colors.containerColorLight,
        dark = colors.containerColorDark
    )
    return color
}

/**
 * Supplies the button background whenever hasIcon and isWide are not both true.
 */
internal fun EPaperColorScheme.disabledContainerColor(colors: CoverButtonColors): Color {
    val color by color(
        light = colors.disabledContainerLight,
        dark = colors.disabledContainerDark
    )
    return color
}

/**
 * Supplies the tint for the icon in EPaperCoverButtonComponent.
 */
internal fun EPaperColorScheme.contentColor(colors: CoverButtonColors): Color {
    val color by color(
        light = colors.contentLight,
        dark = colors.contentDark
    )
    return color
}

/**
 * Supplies the label text color in EPaperCoverButtonComponent.
 */
internal fun EPaperColorScheme.disabledContentColor(colors: CoverButtonColors): Color {
    val color by color(
        light = colors.disabledContentLight,
        dark = colors.disabledContentDark
    )
    return color
}
