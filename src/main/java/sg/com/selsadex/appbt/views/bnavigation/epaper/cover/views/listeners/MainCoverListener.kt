/*
 * Turns taps on the main cover views into listener calls, using the CoverData last passed to
 * setCoverData.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners

import android.view.View
import com.tortalin.st.R
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData

class MainCoverListener(private val listener: OnCoverClickListener) : View.OnClickListener {
    private var coverData: CoverData? = null

    override fun onClick(v: View) {
        when (v.id) {
            // A cover whose download is COMPLETED opens as if its image were tapped; any other
            // status starts a download instead. Before setCoverData is called these taps do
            // nothing, while btn_try_again always works.
            R.id.btnMainCoverEpaperControl -> coverData?.let {
                when (it.download.status) {
                    Status.COMPLETED -> listener.imageClicked(it)
                    else -> listener.downloadClicked(it)
                }
            }

            R.id.btn_try_again -> listener.load()

            R.id.imgCover -> coverData?.let { listener.imageClicked(it) }
        }
    }

    fun setCoverData(data: CoverData) {
        coverData = data
    }
}
