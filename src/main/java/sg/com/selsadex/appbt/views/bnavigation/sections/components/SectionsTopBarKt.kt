package sg.com.selsadex.appbt.views.bnavigation.sections.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sg.com.selsadex.appbt.R

// Search icon shown in the sections top bar.
internal val searchIcon: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_search),
        contentDescription = stringResource(R.string.search)
    )
}
