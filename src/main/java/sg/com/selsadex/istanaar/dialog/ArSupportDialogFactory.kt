/*
 * Builds themed AlertDialogs for the AR screen, one kind per ArDialogFactory.Type, with create
 * choosing the builder by type. The error dialog takes its title and text from args, while both
 * camera-permission dialogs use fixed string resources and ignore args. Button clicks go to the
 * optional callbacks. A null callback leaves its button only closing the dialog, since AlertDialog
 * buttons dismiss it after their handler runs.
 */
package sg.com.selsadex.istanaar.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import sg.com.selsadex.istanaar.R

class ArSupportDialogFactory : ArDialogFactory {
    override fun create(
        context: Context,
        type: ArDialogFactory.Type,
        args: Array<String>,
        callback: (() -> Unit)?,
        dismissCallback: (() -> Unit)?
    ): Dialog {
        return when (type) {
            // args holds the message first and the title second
            ArDialogFactory.Type.AR_ERROR -> newErrorDialog(context, args[1], args[0])
            ArDialogFactory.Type.AR_PERMISSION_DENIED -> newPermissionDeniedDialog(context, callback)
            ArDialogFactory.Type.AR_PERMISSION_INFO -> newPermissionInfoDialog(context, callback, dismissCallback)
        }
    }

    private fun newErrorDialog(context: Context, title: String, body: String): AlertDialog {
        return AlertDialog.Builder(context, R.style.AppTheme_AR_Dialog)
            .setTitle(title)
            .setMessage(body)
            .setNeutralButton(R.string.ok, { dialog, _ -> dialog.dismiss() })
            .create()
    }

    /**
     * Positive runs callback, while Cancel calls cancel(), which fires any cancel listener set on
     * the dialog rather than a callback passed to create.
     */
    private fun newPermissionDeniedDialog(context: Context, callback: (() -> Unit)?) =
        AlertDialog.Builder(context, R.style.AppTheme_AR_Dialog)
            .setTitle(R.string.ar_camera_permission_denied_title)
            .setMessage(R.string.ar_camera_permission_denied_body)
            .setPositiveButton(
                R.string.ar_camera_permission_denied_action,
                { _, _ -> callback?.invoke() }
            )
            .setNegativeButton(R.string.dialog_button_cancel, { dialog, _ -> dialog.cancel() })
            .create()

    private fun newPermissionInfoDialog(
        context: Context,
        callback: (() -> Unit)?,
        dismissCallback: (() -> Unit)?
    ) = AlertDialog.Builder(context, R.style.AppTheme_AR_Dialog)
        .setTitle(R.string.ar_camera_permission_info_title)
        .setMessage(R.string.ar_camera_permission_info_body)
        .setPositiveButton(
            R.string.ar_camera_permission_info_action,
            { _, _ -> callback?.invoke() }
        )
        .setNegativeButton(R.string.ar_camera_permission_info_deny, { _, _ -> dismissCallback?.invoke() })
        .create()
}
