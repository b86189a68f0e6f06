/*
 * Defines how login dialogs are built: callers choose a Type and may pass a Boolean-result
 * callback, which defaults to null.
 */
package sg.com.selsadex.loginmodule.dialogs.login

import android.app.Dialog
import android.content.Context

interface LoginDialogFactory {

    enum class Type {
        SHOW_LOGIN,
        SHOW_LOGIN_REORDER_MENU,
        SHOW_LOGIN_SUBSCRIBE,
        SHOW_SUBSCRIBE
    }

    fun create(context: Context, type: LoginDialogFactory.Type, callback: ((hasPressOK: Boolean) -> Unit)? = null): Dialog

}
