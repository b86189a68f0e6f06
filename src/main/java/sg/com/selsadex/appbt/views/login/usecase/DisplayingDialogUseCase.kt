package sg.com.selsadex.appbt.views.login.usecase

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import sg.com.selsadex.appbt.R

/**
 * Shows loading and error dialogs under a tag; a tag shows at most one dialog at a time.
 */
class DisplayingDialogUseCase {

    private val dialogs = mutableMapOf<String, Dialog>()

    @Suppress("DEPRECATION")
    fun showLoading(context: Context, tag: String) {
        if (dialogs[tag]?.isShowing == true) return
        show(tag, ProgressDialog(context).apply {
            setMessage(context.getString(R.string.loading))
            setCancelable(false)
        })
    }

    fun showError(context: Context, tag: String, message: String) {
        if (dialogs[tag]?.isShowing == true) return
        show(tag, AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok)) { _, _ -> dismiss(tag) }
            .create())
    }

    /** Dismisses the dialog of [tag], or every dialog when no tag is given. */
    fun dismiss(tag: String? = null) {
        if (tag == null) {
            dialogs.values.toList().forEach { it.dismiss() }
            dialogs.clear()
        } else {
            dialogs.remove(tag)?.dismiss()
        }
    }

    fun cleanup() = dismiss()

    private fun show(tag: String, dialog: Dialog) {
        dialogs.remove(tag)?.dismiss()
        dialogs[tag] = dialog
        dialog.setOnDismissListener { if (dialogs[tag] === dialog) dialogs.remove(tag) }
        dialog.show()
    }
}
