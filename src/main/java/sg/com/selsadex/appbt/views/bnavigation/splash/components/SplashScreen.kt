/*
 * Declares the splash screen composable, which wraps its content in AppTheme, along with a helper
 * that draws the splash background pattern and a preview that renders the splash screen inside the
 * IDE.
 */
package sg.com.selsadex.appbt.views.bnavigation.splash.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.AppTheme

@Composable
fun SplashScreen() {
    AppTheme {
        Box {

        }
    }
}

@Composable
private fun backgroundImage(){
    // FillBounds scales the drawable separately on each axis to exactly the full size, so the
    // pattern is never cropped but may be stretched out of its aspect ratio.
    Image(
        painter = painterResource(R.drawable.splash_background_pattern),
        contentDescription = "background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
    )
}

@Preview(showBackground = true)
@Composable
private fun DefaultPreview() {
    SplashScreen()
}
