/*
 * A single composable wrapping TopAppBar with a surface-coloured background and the title as plain
 * text.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sg.com.selsadex.appbt.R

/**
 * Top bar with a title and, when onBackClick is given, a back arrow that calls it.
 */
@Composable
fun SimpleTopBar(title: String, onBackClick: (() -> Unit)? = null) {
    TopAppBar(
        title = { Text(text = title) },
        backgroundColor = MaterialTheme.colors.surface,
        navigationIcon = onBackClick?.let { onBack ->
            {
                IconButton(onClick = onBack) {
                    // An Image rather than an Icon, so the drawable keeps its own colours instead
                    // of being tinted; the back string serves as its accessibility description.
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_left),
                        contentDescription = stringResource(id = R.string.back)
                    )
                }
            }
        }
    )
}
