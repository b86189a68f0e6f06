/*
 * Lists the events that the cover click and bottom-sheet handlers raise; CoverViewCallback
 * implements it and forwards most of them to CoverView.Callback.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners

import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.pdfdirector.models.CoverData

interface OnCoverClickListener {
    fun deleteClicked(coverData: CoverData)
    fun downloadClicked(coverData: CoverData)
    fun deleteAllClicked()
    fun imageClicked(coverData: CoverData)
    fun onBottomSheetStateChanged(state: Int)
    fun coverDeleteAction(deleteActions: DeleteActions)
    fun load()
}
