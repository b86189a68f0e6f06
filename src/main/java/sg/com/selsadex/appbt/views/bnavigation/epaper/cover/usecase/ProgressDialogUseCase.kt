/*
 * Shows one non-cancelable dialog holding a spinner, and dismisses it.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.usecase

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A modal spinner while a cover's issue is being requested. */
class ProgressDialogUseCase {
    private var dialog: Dialog? = null

    fun showLoading(context: Context) {
        // Dismisses any dialog still showing, so repeated calls keep at most one open.
        dispose()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
        }
    }

    fun dispose() {
        dialog?.dismiss()
        dialog = null
    }
}
