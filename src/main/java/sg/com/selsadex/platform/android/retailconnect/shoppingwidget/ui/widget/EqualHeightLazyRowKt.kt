/*
 * Shows strings in a horizontal lazy list where every item gets the same fixed width and the
 * height of the tallest item. A SubcomposeLayout first composes and measures all items in boxes of
 * that width and writes the largest height into shared state. The LazyRow then reads that state
 * and gives each item that height.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun EqualHeightLazyRow(
    items: ImmutableList<String>,
    itemWidth: Dp,
    itemSpacing:  Dp,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    itemContent: @Composable (String) -> Unit
) {
    // Until the measuring pass writes here, items are given a height of 0.dp.
    var tallestHeight by remember { mutableStateOf( 0.dp) }

    // Measures every item once to find the tallest one; nothing is placed.
    SubcomposeLayout { constraints ->

        val measurables = subcompose("measureTallestItem") {
            items.forEach {
                Box(modifier = Modifier.width(itemWidth)) {
                    itemContent(it)
                }
            }
        }

        // maxOf throws NoSuchElementException when items is empty. For example, heights of 120 px
        // and 96 px at density 2 give 60.dp.
        tallestHeight = measurables
            .maxOf { it.measure(constraints).height.toDp() }
        // The layout has zero size, so the measuring pass takes no space in the parent.
        layout(0, 0){}
    }

    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(space = itemSpacing)
    ) {
        items(items.size) { index ->
            Box(modifier = Modifier.width(itemWidth).height(tallestHeight)) {
                itemContent.invoke(items[index])
            }
        }
    }
}
