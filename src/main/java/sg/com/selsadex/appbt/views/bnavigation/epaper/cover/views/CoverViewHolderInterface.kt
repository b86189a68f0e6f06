/*
 * Declares what a cover row does: bind a cover, format its date and show download progress.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import sg.com.selsadex.pdfdirector.models.CoverData

interface CoverViewHolderInterface {
    fun bind(data: CoverData)
    fun parseDate(data: CoverData): String
    fun updateProgress(current: Long, total: Long)
}
