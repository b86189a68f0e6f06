/*
 * Shows a list dialog of the classified entry's email addresses and hands taps to
 * EmailSelectionListener along with the listener and the entry.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail.usecases

import android.app.AlertDialog
import android.content.Context
import shareselection.EmailSelectionListener
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.listeners.OnShareSelectedListener
import sg.com.selsadex.pdfdirector.models.ClassifiedData

class ShareEmailSelectionView {
    var dialog: AlertDialog? = null
    fun show(
        context: Context,
        classifiedData: ClassifiedData,
        listener: OnShareSelectedListener
    ) {
        // The same array backs both the rows shown and the listener, so a tapped index maps to the
        // address shown.
        val ar = classifiedData.listEmail.toTypedArray()
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.epaper_share_email_title))
            .setItems(
                ar,
                EmailSelectionListener(listener, ar, classifiedData)
            )
        // The dialog is kept so dispose can dismiss it. Calling dispose before show does nothing.
        dialog = builder.create().apply { show() }
    }

    fun dispose() {
        dialog?.dismiss()
    }
}
