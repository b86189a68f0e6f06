/*
 * Draws one social-share icon, the share drawable by default, as a 12 dp image centred
 * horizontally in a white column.
 */
package sg.com.selsadex.platform.android.epaper.ui.share

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.epaper.ui.Drawables

@Composable
@Suppress("MagicNumber")
fun SocialLogo(
    modifier: Modifier = Modifier,
    @DrawableRes
    socialLogo: Int = Drawables.ic_epaper_share_social
) {

    // The white fill covers whatever bounds the caller's modifier sets.
    Column(
        modifier = modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Padding comes before size, so the image takes 32 dp per side (10 + 12 + 10) around a 12
        // dp icon; a null contentDescription marks it as decorative for accessibility.
        Image(
            painter = painterResource(id = socialLogo),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .size(12.dp),
            contentScale = ContentScale.Fit
        )
    }
}
