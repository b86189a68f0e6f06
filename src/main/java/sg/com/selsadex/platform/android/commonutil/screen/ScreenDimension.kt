/*
 * Reads the window size in dp from the current Configuration, turns it into a Material 3 window
 * size class, and picks one of the caller's values by that class and by orientation. Most
 * functions here call getWindowSizeClass, which rebuilds the class on each call, so they must run
 * inside composition. The plain WindowWidthSizeClass extensions work on any class value.
 */
package sg.com.selsadex.platform.android.commonutil.screen

import android.content.res.Configuration
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * Compact is for portrait phones, regular is for tablets, landscape phones and foldables
 * */
fun <T> WindowWidthSizeClass.getCompactOrRegularValue(
    compact: T,
    regular: T
) = if (isCompact() || isPortraitTablet()) {
    // Compact and Medium both give compact, and only Expanded gives regular; the checks use the
    // receiver, so a Medium width such as 700dp still yields compact.
    compact
} else {
    regular
}

@Composable
fun <T> getCompactOrTabletValue(compactValue: T, tabletValue: T): T =
    if (isCurrentScreenTablet()) {
        tabletValue
    } else {
        compactValue
    }

@Composable
fun <T> getCompactOrTabletWithOrientationValue(
    compactValue: T,
    landscapeTabletValue: T,
    portraitTabletValue: T
): T {
    val currentScreenConfiguration = LocalConfiguration.current
    // Tablet means any width class other than Compact; a landscape tablet gets
    // landscapeTabletValue, and portrait or any other orientation gets portraitTabletValue.
    return if (isCurrentScreenTablet()) {
        if (currentScreenConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeTabletValue
        } else {
            portraitTabletValue
        }
    } else {
        compactValue
    }
}

@Composable
fun getLargerScreenDimension(): Int {
    val currentScreenDimension = getScreenWidth()
    val currentScreenHeight = getScreenHeight()
    // Same result in both orientations: 400x800dp and 800x400dp both give 800.
    return maxOf(currentScreenDimension, currentScreenHeight)
}

@ReadOnlyComposable
@Composable
fun getScreenHeight(): Int = LocalConfiguration.current.screenHeightDp

@ReadOnlyComposable
@Composable
fun getScreenWidth(): Int = LocalConfiguration.current.screenWidthDp

@Composable
fun getSmallerScreenDimension(): Int {
    val currentScreenDimension = getScreenWidth()
    val currentScreenHeight = getScreenHeight()
    return minOf(currentScreenDimension, currentScreenHeight)
}

@Composable
@OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)
fun getWindowSizeClass(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp.dp
    val height = configuration.screenHeightDp.dp
    // Material 3 breakpoints apply: below 600dp wide is Compact, below 840dp is Medium, and
    // anything wider is Expanded.
    return WindowSizeClass.calculateFromSize(DpSize(width, height))
}

/**
 * For example, 400 wide by 700 high gives 1 and counts as small, while 400 wide by 800 high gives
 * 2 and does not.
 */
@Composable
fun isAspectRatioSmall(): Boolean {
    // Integer division: true while the height is less than twice the width
    return getScreenHeight() / getScreenWidth() < 2
}

@Composable
fun isCompact(): Boolean = getWindowSizeClass().widthSizeClass.isCompact()

fun WindowWidthSizeClass.isCompact(): Boolean = this == WindowWidthSizeClass.Compact

@Composable
fun isCompactFoldable(): Boolean {
    return getWindowSizeClass().widthSizeClass.isCompact() && isAspectRatioSmall()
}

@Composable
fun isCurrentScreenTablet(): Boolean =
    getWindowSizeClass().widthSizeClass != WindowWidthSizeClass.Compact

fun WindowWidthSizeClass.isLandscapeTablet(): Boolean =
    this == WindowWidthSizeClass.Expanded

@Composable
fun isPortraitTablet(): Boolean {
    return getWindowSizeClass().widthSizeClass.isPortraitTablet()
}

fun WindowWidthSizeClass.isPortraitTablet(): Boolean =
    this == WindowWidthSizeClass.Medium

@Composable
fun isScreenWidthVeryNarrow(): Boolean {
    // The threshold is in dp, so a 320dp width is very narrow and a 360dp width is not.
    return getScreenWidth().dp < 350.dp
}
