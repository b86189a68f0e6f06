/*
 * Renders the sections tab: a themed scaffold whose top bar sends search clicks to the view model,
 * above a centered lazy list of section items. The list comes from the view model's section list
 * state and redraws whenever that state emits a new value. Tapping an item passes its SectionItem
 * back to the view model, which launches that section's feed.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.components

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.sections.SectionsViewModel

@Composable
fun SectionsScreen(viewModel: SectionsViewModel){
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    SectionsTopBar(
                        callback = viewModel.onSearchClickListener
                    )
                }
            ){
                // Applying the Scaffold's content padding keeps the list from sitting under the
                // top bar.
                Column(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // collectAsState subscribes during composition, so each new list value
                    // recomposes SectionList with the fresh items.
                    SectionList(sections = viewModel.sectionList.collectAsState().value ){ section->
                        section?.let { viewModel.launchSectionFeed(it) }
                    }

                }
            }
        }
    }

}

@Composable
private fun SectionList(sections: List<SectionItem>,callback: (SectionItem) -> Unit){
    // Tablets get a narrower list, narrowest in landscape
    val widthRatio = when{
        Utils.isTablet()-> {
            val configuration = LocalConfiguration.current

            // The configuration is read only in the tablet branch, so only tablets pick a ratio by
            // orientation.
            if (configuration.orientation == ORIENTATION_LANDSCAPE) 0.70f else 0.84f
        }
        else -> 0.94f
    }
    // The parent Column centers its children, so a 0.70 ratio leaves 15% of the width empty on
    // each side.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(widthRatio)
    ){
        // Each row hands its own SectionItem to the caller's callback when tapped.
        items(sections){
            SectionsItem(data = it){
                callback(it)
            }
        }
    }
}
