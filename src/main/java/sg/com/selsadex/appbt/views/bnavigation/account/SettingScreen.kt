/*
 * Renders a settings list in Compose, with a top bar that slides away while the list scrolls.
 * SettingScreen lays out a LazyColumn of SettingItem rows and passes each one to BuildSettingItem.
 * BuildSettingItem picks a widget by item type and wires its callbacks to the
 * OnSettingsClickListener, mostly using the row's list index, so the listener must resolve
 * positions against the same list. SettingScreen works out a scroll-direction flag, and
 * ScrollableAppBar turns that flag into an animated vertical offset.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.utils.TextToSpeechUtils
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.widgets.Appearance
import sg.com.selsadex.appbt.widgets.Description
import sg.com.selsadex.appbt.widgets.HeaderItem
import sg.com.selsadex.appbt.widgets.LineItem
import sg.com.selsadex.appbt.widgets.ManageSubscriptionItem
import sg.com.selsadex.appbt.widgets.SimpleTopBar
import sg.com.selsadex.appbt.widgets.TabletSupportScreen
import sg.com.selsadex.appbt.widgets.TextToSpeechItem
import sg.com.selsadex.appbt.widgets.ToggleItem
import sg.com.selsadex.appbt.widgets.WithImageItem
import sg.com.selsadex.appbt.widgets.WithTextBold
import sg.com.selsadex.appbt.widgets.WithTextItem

@Composable
fun BuildSettingItem(item: SettingItem, position: Int, listener: OnSettingsClickListener) {
    // Types not named here fall through to WithTextItem. HEADER, DESCRIPTION and LINE rows get no
    // listener callbacks at all.
    when (item.type) {
        SettingsType.HEADER -> HeaderItem(data = item)
        SettingsType.WITH_TEXT_BOLD -> WithTextBold(
            data = item,
            onClick = { listener.clicked(position) },
            onSubscribeClick = {
                listener.subscribeClicked(position)
            })
        SettingsType.DESCRIPTION -> Description(data = item)
        SettingsType.WITH_IMAGE -> WithImageItem(
            data = item,
            onClick = { listener.clicked(position) })
        SettingsType.APPEARANCE -> Appearance(
            data = item,
            switch = { listener.switch(position, it) },
            updateProgress = { listener.progressUpdate(position, it) })
        SettingsType.TOGGLE -> ToggleItem(
            data = item,
            onValueChanged = { listener.switch(position, it) })
        SettingsType.SUBSCRIPTION -> {
            // The context is read during composition because the onManageClick lambda runs later,
            // outside composition. The manage callback passes the item's subscription id rather
            // than the row position.
            val context = LocalContext.current
            ManageSubscriptionItem(
                data = item,
                onClick = { listener.clicked(position) },
                onManageClick = {
                    listener.manageSubscriptionClicked(context, item.iapSubscriptionId)
                }
            )
        }
        // The slider's progress is converted to a speech rate before it reaches the listener, so
        // progressUpdate gets a rate here but raw progress from APPEARANCE rows.
        SettingsType.TEXT_TO_SPEECH -> TextToSpeechItem(
            data = item,
            updateProgress = {
                val convertResult =
                    TextToSpeechUtils.seekBarProgressToTextToSpeechRate(
                        it
                    )
                listener.progressUpdate(position, convertResult)
            }
        )
        SettingsType.LINE -> LineItem()
        else -> WithTextItem(
            data = item,
            onClick = { listener.clicked(position) },
            onSubscribeClick = {
                listener.subscribeClicked(position)
            })
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SettingScreen(
    list: MutableList<SettingItem>?,
    listener: OnSettingsClickListener,
    onBackClick: () -> Unit,
) {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // lastIndex holds the previous first visible index. rememberSaveable keeps it and
            // scrollUpState across configuration changes.
            var lastIndex by rememberSaveable { mutableStateOf(0) }
            var scrollUpState by rememberSaveable { mutableStateOf(false) }
            val listState = rememberLazyListState()
            // Hide the app bar while the list scrolls down, show it again when it scrolls up
            LaunchedEffect(listState) {
                // snapshotFlow emits only when the index actually changes. For example, moving
                // from 3 to 5 sets scrollUpState to true, which hides the bar. Moving from 5 to 4
                // sets it to false, which shows the bar again.
                snapshotFlow { listState.firstVisibleItemIndex }
                    .collect {
                        scrollUpState = listState.firstVisibleItemIndex > lastIndex
                        lastIndex = listState.firstVisibleItemIndex
                    }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                TabletSupportScreen {
                    // The 56dp top padding keeps the first rows clear of the overlaid bar when the
                    // list is at rest. The positional listState argument is what the scroll effect
                    // above observes.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        listState,
                        contentPadding = PaddingValues(top = 56.dp)
                    ) {
                        // A null list renders an empty column rather than failing.
                        if (list != null) {
                            itemsIndexed(list) { position, item ->
                                BuildSettingItem(
                                    item = item,
                                    position = position,
                                    listener = listener
                                )
                            }
                        }
                    }
                }
                // The bar is drawn after the list inside the same Box, so it sits on top of the
                // list instead of pushing it down.
                ScrollableAppBar(onBackClick = onBackClick, scrollUpState = scrollUpState)
            }
        }
    }
}

@Composable
fun ScrollableAppBar(
    onBackClick: (() -> Unit)? = {},
    scrollUpState: Boolean? = null,
) {
    // A true flag targets -150f, shifting the bar up by that many pixels. False or null targets
    // 0f, and animateFloatAsState eases between the two.
    val position: Float by animateFloatAsState(targetValue = if (scrollUpState == true) -150f else 0f)
    // graphicsLayer only moves where the bar is drawn, without a new layout, so the list
    // underneath does not shift.
    Box(Modifier.graphicsLayer { translationY = position }) {
        SimpleTopBar(
            title = stringResource(R.string.settings).uppercase(),
            onBackClick = onBackClick
        )
    }
}
