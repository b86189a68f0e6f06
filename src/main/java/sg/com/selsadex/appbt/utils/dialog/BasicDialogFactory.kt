/*
 * Builds a Dialog for a given DialogFactory.Type in one when expression, which must cover every
 * type, so a new type needs a new branch here. The loading type is a plain Dialog with a custom
 * layout and a transparent window. The other types are AlertDialogs whose message is args[0], so
 * callers must pass at least one argument. approveCallback runs on the OK or sign-up button.
 */
package sg.com.selsadex.appbt.utils.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import sg.com.selsadex.appbt.R

class BasicDialogFactory : DialogFactory {
    override fun create(
        context: Context,
        type: DialogFactory.Type,
        args: Array<String>,
        approveCallback: (() -> Unit)?,
        dismissCallback: (() -> Unit)?
    ): Dialog {
        return when (type) {
            DialogFactory.Type.FULLSCREEN_LOADING -> {
                val dialog = Dialog(context)
                dialog.setContentView(R.layout.dialog_loading)
                // Only taps outside are blocked; setCancelable is not called, so the back key can
                // still cancel it.
                dialog.setCanceledOnTouchOutside(false)
                // The transparent background replaces the default dialog frame, so only the layout
                // itself shows.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                return dialog
            }
            DialogFactory.Type.ERROR -> {
                // The neutral button calls approveCallback if one was given, and the dialog closes
                // after the click either way.
                AlertDialog.Builder(context)
                    .setNeutralButton(context.getString(R.string.ok), { _, _ -> approveCallback?.invoke() })
                    .setTitle(context.getString(R.string.error)).setMessage(args[0]).create()
            }
            DialogFactory.Type.SUCCESS -> {
                AlertDialog.Builder(context)
                    .setNeutralButton(context.getString(R.string.ok), { _, _ -> approveCallback?.invoke() })
                    .setTitle(context.getString(R.string.success)).setMessage(args[0]).create()
            }
            // setCancelable(false) blocks the back key and outside taps, so the OK button is the
            // only way to close it.
            DialogFactory.Type.MIGRATION -> {
                AlertDialog.Builder(context)
                    .setPositiveButton(context.getString(R.string.ok), { _, _ -> approveCallback?.invoke() })
                    .setMessage(args[0])
                    .setCancelable(false)
                    .create()
            }
            // Cancel only dismisses the dialog and never calls approveCallback.
            DialogFactory.Type.SIGNUP_INFO -> {
                AlertDialog.Builder(context)
                    .setPositiveButton(context.getString(R.string.dialog_button_signup), { _, _ -> approveCallback?.invoke() })
                    .setNegativeButton(context.getString(R.string.dialog_button_cancel), { dialog, _ -> dialog.dismiss() })
                    .setMessage(args[0])
                    .create()
            }
        }
    }
}
