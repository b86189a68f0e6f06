/*
 * Dismisses the dialog it was built with on any click; the clicked view is not used.
 */
package sg.com.selsadex.pdfdirector.views.share

import android.app.Dialog
import android.view.View

/**
 * Closes the share dialog.
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
