package sg.com.selsadex.appbt.utils.dialog

import android.app.Dialog
import android.content.Context

/** Builds the app's plain dialogs: a full-screen loading spinner, or a message with its buttons (args[0] is the message). */
interface DialogFactory {
    enum class Type { FULLSCREEN_LOADING, ERROR, SUCCESS, MIGRATION, SIGNUP_INFO }

    fun create(
        context: Context,
        type: Type,
        args: Array<String> = emptyArray(),
        approveCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null
    ): Dialog
}
