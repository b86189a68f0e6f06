package sg.com.selsadex.appbt.views.bookmarks.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/** The bookmark error dialogs: a title, a message and two buttons. */
class BookmarksDialogFactory {
    fun create(
        type: BookmarkExceptionType,
        context: Context,
        title: String,
        message: String,
        negativeButton: String,
        negativeButtonAction: () -> Unit,
        positiveButton: String,
        positiveButtonAction: () -> Unit
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeButton) { _, _ -> negativeButtonAction() }
        .setPositiveButton(positiveButton) { _, _ -> positiveButtonAction() }
        .create()
}
