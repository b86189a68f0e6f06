package sg.com.selsadex.pdfdirector.views.share

import android.view.View
import sg.com.selsadex.pdfdirector.models.ClassifiedData

/**
 * Hands the clicked button's id and the saved share image to the app.
 */
internal class ShareClickListener(
    private val callback: EpaperShareDialog.OnShareCallback,
    private val view: EpaperShareViewImpl,
    private val classifiedData: ClassifiedData
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback.shareClicked(v.id, view.imagePath, classifiedData)
    }
}
