package sg.com.selsadex.appbt.views.bnavigation.sections.components

import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import sg.com.selsadex.appbt.R

/**
 * The sections screen's bar: its title and the search button, which calls callback.
 */
@Composable
fun SectionsTopBar(callback: () -> Unit) {
    TopAppBar(
        title = { Text(text = stringResource(R.string.title_sections)) },
        backgroundColor = MaterialTheme.colors.surface,
        actions = {
            IconButton(onClick = callback) { searchIcon() }
        }
    )
}
