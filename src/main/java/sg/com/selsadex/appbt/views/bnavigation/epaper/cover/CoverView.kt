/*
 * Declares the contract between a publication's cover screen and the code that drives it. The
 * driver inflates the view and sets a Callback that the view calls on user actions. It then pushes
 * State objects and download progress into the view and calls dispose when done.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.enum_.DeleteActions
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData
import sg.com.selsadex.pdfdirector.models.PublicationCover

/** The cover screen of one publication (main cover, drawer of past covers), driven by [CoverFragment]. */
interface CoverView {
    /** What the screen asks of the view model. */
    interface Callback {
        fun deleteAllCover()
        fun coverDeleteAction(deleteActions: DeleteActions)
        fun deleteCover(data: CoverData)
        fun downloadCover(data: CoverData)
        fun launchDetailPage(data: CoverData)
        fun load()
    }

    /**
     * Each state is one display instruction: ShowError carries the throwable, DisplayCovers the
     * covers to list, and DeleteModeState whether delete mode is on.
     */
    sealed class State {
        object LoadingResource : State()
        object LoadedResource : State()
        class ShowError(val ex: Throwable) : State()
        object ShowSubscribe : State()
        object LoadingCovers : State()
        class DisplayCovers(val list: List<PublicationCover>) : State()
        class DeleteModeState(val inDeletableState: Boolean) : State()
    }

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun dispose()
    fun setCoverViewListener(listener: Callback)
    fun showBottomSheet()
    fun showDeletePanel()
    fun updateCoverStatus(publication: String, date: String, status: Status)
    /**
     * Progress for one issue, keyed by publication and date, as bytes done out of bytes in total.
     */
    fun updateProgress(publication: String, date: String, currentByte: Long, totalByte: Long)
    fun changeState(state: State)
    fun getBottomSheetState(): Int
    fun getDate(coverData: CoverData): String
    fun getDay(context: Context, coverData: CoverData): String
}
