/*
 * Passes OnCoverClickListener events on to a CoverView.Callback that is set later through
 * setCoverViewListener. Bottom-sheet state goes instead to the hosting fragment and its parent.
 * Until a callback is set, every event except onBottomSheetStateChanged is dropped without notice.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners

import androidx.fragment.app.Fragment
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverFragment
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.pdfdirector.models.CoverData

class CoverViewCallback(val fragment: Fragment) : OnCoverClickListener {

    private var callback: CoverView.Callback? = null

    fun setCoverViewListener(listener: CoverView.Callback) {
        callback = listener
    }

    override fun deleteClicked(coverData: CoverData) {
        callback?.deleteCover(coverData)
    }

    override fun downloadClicked(coverData: CoverData) {
        callback?.downloadCover(coverData)
    }

    override fun deleteAllClicked() {
        callback?.deleteAllCover()
    }

    override fun coverDeleteAction(deleteActions: DeleteActions) {
        callback?.coverDeleteAction(deleteActions)
    }

    override fun imageClicked(coverData: CoverData) {
        callback?.launchDetailPage(coverData)
    }

    /**
     * The state goes to the parent fragment when it implements CoverParentFragmentCallback, and to
     * the fragment itself when it is a CoverFragment, so either, both or neither may receive it.
     */
    override fun onBottomSheetStateChanged(state: Int) {
        (fragment.parentFragment as? CoverParentFragmentCallback)?.updateBottomSheetState(state)
        (fragment as? CoverFragment)?.onBottomSheetStateChanged(state)
    }

    override fun load() {
        callback?.load()
    }
}
