package sg.com.selsadex.appbt.utils.dialog

import android.app.Dialog
import android.content.Context

/** Builds the app's plain dialogs: [args] holds the message (and, where a type has one, the title first). */
interface DialogFactory {
    enum class Type {
        FULLSCREEN_LOADING,
        ERROR,
        SUCCESS,
        MIGRATION,
        SIGNUP_INFO
    }

    fun create(
        context: Context,
        type: Type,
        args: Array<String>,
        approveCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null
    ): Dialog
}
