/*
 * Applies each delete action posted by the cover view model: turning delete mode on or off becomes
 * a DeleteModeState on the view, while delete-all asks the view model to remove the downloads.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel

/** Turns the drawer's delete actions into view states, or into the deletion of every downloaded issue. */
class CoverActionObserver(
    private val fragment: Fragment,
    private val viewModel: CoverViewModel,
    private val coverView: CoverView
) : Observer<DeleteActions> {
    override fun onChanged(value: DeleteActions) {
        // Any action that arrives while the fragment has no view is dropped, including DELETE_ALL.
        if (fragment.view == null) return
        when (value) {
            DeleteActions.DELETE_MODE_ON -> coverView.changeState(CoverView.State.DeleteModeState(true))
            DeleteActions.DELETE_MODE_OFF -> coverView.changeState(CoverView.State.DeleteModeState(false))
            DeleteActions.DELETE_ALL -> viewModel.deleteAll()
        }
    }
}
