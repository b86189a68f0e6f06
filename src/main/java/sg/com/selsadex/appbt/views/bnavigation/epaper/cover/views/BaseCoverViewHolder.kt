/*
 * Shows one cover in a RecyclerView row and turns taps on its image or control button into calls
 * on the click listener. bind stores the CoverData that onClick later reads, so taps before the
 * first bind do nothing. Drawing the image and the button state is handed to CoverUtil, and
 * updateProgress forwards byte counts to the same button.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.OnCoverClickListener
import sg.com.selsadex.appbt.views.bnavigation.epaper.views.CoverEpaperControlButton
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData

abstract class BaseCoverViewHolder(
        val view: View,
        val listener: OnCoverClickListener
) : RecyclerView.ViewHolder(view), View.OnClickListener, CoverViewHolderInterface {

    /**
     * Set only by bind and replaced on each rebind, so a click always reports the cover this row
     * shows now.
     */
    private var currentCover : CoverData? = null
    init {
        view.findViewById<ImageView>(R.id.imgCover).setOnClickListener(this)
        view.findViewById<CoverEpaperControlButton>(R.id.btnItemCoverEpaperControl).setOnClickListener(this)
    }

    override fun bind(data: CoverData) {
        currentCover = data
        CoverUtil.displayCover(data, view.findViewById(R.id.imgCover), view.findViewById(R.id.btnItemCoverEpaperControl))
        view.findViewById<TextView>(R.id.txtDate).text = parseDate(data)
    }

    override fun onClick(v: View) {
        currentCover?.apply {
            when(v){
                // Taps are matched by identity against this row's own image and button, which are
                // looked up again on each click.
                view.findViewById<ImageView>(R.id.imgCover)->{
                    listener.imageClicked(this)
                }
                view.findViewById<CoverEpaperControlButton>(R.id.btnItemCoverEpaperControl)->{
                    // One button serves both actions: it deletes when the cover is in DELETE
                    // status and starts a download in every other status.
                    if(download.status == Status.DELETE){
                        listener.deleteClicked(this)
                    }else{
                        listener.downloadClicked(this)
                    }
                }
            }
        }
    }

    override fun parseDate(data: CoverData): String {
        return DateUtil.parseCoverDate(data.date)
    }

    override fun updateProgress(current: Long, total: Long) {
        CoverUtil.updateCoverProgress(view.findViewById(R.id.btnItemCoverEpaperControl), current, total)
    }

}
