/*
 * Shows a list dialog of the classified entry's URLs and passes the tapped one to
 * WebsiteSelectionListener.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.app.AlertDialog
import android.content.Context
import shareselection.WebsiteSelectionListener
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners.OnShareSelectedListener
import sg.com.selsadex.pdfdirector.models.ClassifiedData

class ShareWebsiteSelectionView {
    var dialog: AlertDialog? = null
    fun show(
        context: Context,
        classifiedData: ClassifiedData,
        listener: OnShareSelectedListener
    ) {
        // Reads listUrl as last set, for example by EpaperShareDialogView.show from searchText. An
        // empty list gives a dialog with a title and no rows.
        val ar = classifiedData.listUrl.toTypedArray()
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.epaper_share_website_title))
            .setItems(
                ar,
                WebsiteSelectionListener(listener, ar, classifiedData)
            )
        // The dialog is kept so dispose can dismiss it. Calling dispose before show does nothing.
        dialog = builder.create().apply { show() }
    }

    fun dispose() {
        dialog?.dismiss()
    }
}
