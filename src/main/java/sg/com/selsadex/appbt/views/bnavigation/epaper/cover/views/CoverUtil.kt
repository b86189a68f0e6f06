/*
 * Loads a cover image into an ImageView with Glide and maps a download status onto an
 * EpaperControlButton state. displayCover and displayMainCover do the same work, and both end by
 * calling updateCoverStatus; updateCoverProgress only forwards byte counts to the button.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.widget.ImageView
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import sg.com.selsadex.appbt.views.bnavigation.epaper.views.EpaperControlButton
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData

object CoverUtil : KoinComponent {

    fun displayCover(coverData: CoverData, imgCover: ImageView, btnEpaperControl: EpaperControlButton) {
        // With no cover image the pending Glide request is cleared and the drawable removed, so a
        // recycled view does not keep showing the previous cover.
        coverData.coverImage?.let {
            Glide.with(imgCover.context)
                .load(it.url)
                .into(imgCover)
        } ?: run {
            Glide.with(imgCover.context).clear(imgCover)
            imgCover.setImageDrawable(null)
        }
        updateCoverStatus(btnEpaperControl, coverData.download.status)
    }

    fun displayMainCover(coverData: CoverData, imgCover: ImageView, btnEpaperControl: EpaperControlButton) {
        coverData.coverImage?.let {
            Glide.with(imgCover.context)
                .load(it.url)
                .into(imgCover)
        } ?: run {
            Glide.with(imgCover.context).clear(imgCover)
            imgCover.setImageDrawable(null)
        }
        updateCoverStatus(btnEpaperControl, coverData.download.status)
    }
    fun updateCoverStatus(epaperControlButton: EpaperControlButton, status: Status) {
        // COMPLETED maps to COMPLETE, and any status not listed here falls back to IDLE.
        val currentState = when(status){
            Status.QUEUE -> EpaperControlButton.State.QUEUE
            Status.DOWNLOADING -> EpaperControlButton.State.DOWNLOADING
            Status.UNZIP -> EpaperControlButton.State.UNZIP
            Status.COMPLETED -> EpaperControlButton.State.COMPLETE
            Status.DELETE -> EpaperControlButton.State.DELETE
            else -> EpaperControlButton.State.IDLE
        }
        epaperControlButton.changeState(currentState)
    }

    fun updateCoverProgress(epaperControlButton: EpaperControlButton, currentByte: Long, totalByte: Long) {
        // Byte counts are passed on unchanged; the button does whatever handling of a zero total
        // there is.
        epaperControlButton.updateProgress(currentByte, totalByte)
    }
}
