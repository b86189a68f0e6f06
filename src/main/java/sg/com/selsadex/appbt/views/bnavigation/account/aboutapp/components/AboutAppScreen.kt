/*
 * Draws the about-app list in Compose, recomposing whenever the view model's item list changes and
 * rendering each item as a full-width clickable text row.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppViewModel

/**
 * The about-app rows (about us, terms, privacy); a tap hands the row's position to the listener.
 */
@Composable
fun AboutAppScreen(listener: AboutAppClickListener, viewModel: AboutAppViewModel = viewModel()) {
    // The view model defaults to the one scoped to the current owner through viewModel(), and
    // collectAsState turns its flow into state that triggers recomposition on each new list.
    val items by viewModel.aboutAppItemList.collectAsState()
    AppTheme {
        Surface {
            LazyColumn {
                // The listener receives only the row's index in the collected list, not the item,
                // so it has to resolve the row from a list in the same order.
                itemsIndexed(items) { position, item ->
                    Text(
                        text = item.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { listener.clicked(position) }
                            .padding(AppTheme.dimens.padding_medium)
                    )
                }
            }
        }
    }
}
