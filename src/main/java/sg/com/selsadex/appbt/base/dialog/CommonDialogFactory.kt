/*
 * Builds an AlertDialog from the given texts but does not show it; the caller shows it, as
 * CommonErrorHandler does.
 */
package sg.com.selsadex.appbt.base.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/** The app's common dialogs: a title, a message and one or two buttons. */
class CommonDialogFactory : BaseDialogFactoryInterface {
    override fun create(
        type: BaseDialogFactoryInterface.Type,
        context: Context,
        title: String,
        message: String,
        positiveButton: String,
        positiveButtonAction: () -> Unit,
        negativeButton: String?,
        negativeButtonAction: (() -> Unit)?
    ): Dialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> positiveButtonAction() }
        // The negative button exists only when its label is non-null. With a null action it just
        // closes the dialog, since AlertDialog dismisses after any button click.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton) { _, _ -> negativeButtonAction?.invoke() }
        }
        return builder.create()
    }
}
