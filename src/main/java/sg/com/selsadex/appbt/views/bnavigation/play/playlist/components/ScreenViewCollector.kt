/*
 * Sends each emitted page index to the view model as a screen view, named by the tab at that
 * index.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist.components

import kotlinx.coroutines.flow.FlowCollector
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistViewModel

class ScreenViewCollector(
    private val vm: PlaylistViewModel,
    private val tabs: List<String>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // The value must be a valid index into tabs, or this throws IndexOutOfBoundsException.
        vm.sendScreenView(tabs[value])
    }
}
