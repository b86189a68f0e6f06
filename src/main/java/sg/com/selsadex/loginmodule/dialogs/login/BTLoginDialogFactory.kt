/*
 * Builds a LoginSubscribeRequestDialog for every requested type, passing the type and callback
 * through unchanged.
 */
package sg.com.selsadex.loginmodule.dialogs.login

import android.app.Dialog
import android.content.Context

class BTLoginDialogFactory : LoginDialogFactory {

    override fun create(
        context: Context,
        type: LoginDialogFactory.Type,
        callback: ((hasPressOK: Boolean) -> Unit)?
    ): Dialog {
        return LoginSubscribeRequestDialog(context, type, callback)
    }

}
