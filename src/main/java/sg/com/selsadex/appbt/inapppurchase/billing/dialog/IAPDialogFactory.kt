/*
 * Builds dialogs that cannot be cancelled, so the user has to press a button to close them. The
 * positive button always runs its action, and the negative button's action may be null.
 */
package sg.com.selsadex.appbt.inapppurchase.billing.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import sg.com.selsadex.appbt.base.dialog.BaseDialogFactoryInterface

/**
 * The in-app purchase screens' dialogs: a title, a message and one or two buttons.
 */
class IAPDialogFactory : BaseDialogFactoryInterface {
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
            .setCancelable(false)
            .setPositiveButton(positiveButton) { _, _ -> positiveButtonAction() }
        // A null label gives a one-button dialog, even when a negative action is passed.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton) { _, _ -> negativeButtonAction?.invoke() }
        }
        return builder.create()
    }
}
