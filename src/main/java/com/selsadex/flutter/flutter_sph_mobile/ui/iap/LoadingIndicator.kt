package com.selsadex.flutter.flutter_sph_mobile.ui.iap

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.AppTheme
import unnamed.Color2
import unnamed.LoadingIds
import unnamed.toLottieColor

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(LoadingIds.loading_animation))
    // The animation loops forever. Until the composition loads, it is null and nothing is drawn.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    // The color follows the system dark mode setting rather than the app theme.
    val color = when (isSystemInDarkTheme()) {
        true -> Color2.darkThemeColor()
        false -> Color2.lightThemeColor()
    }

    // The key path "**" matches every layer, so the whole animation is drawn in the single chosen
    // color.
    val dynamicProperties: LottieDynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            value = color.toLottieColor(),
            keyPath = arrayOf("**")
        ),
    )

    // Animation size is the body font size plus 14dp.
    val size = with(LocalDensity.current) {
        // Body text of 16sp at font scale 1.0 gives 30dp, and at 1.5 it gives 38dp. The square
        // indicator grows with the user's font size.
        AppTheme.typography.body.fontSize.toDp() + 14.dp
    }

    // Passing progress as a lambda defers reading it to drawing, so each animation frame does not
    // recompose this function.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.size(size),
        dynamicProperties = dynamicProperties,
    )
}
