/*
 * Shows a cancelable dialog with no title and with login and subscribe buttons, and reports the
 * user's choice through the optional callback.
 */
package sg.com.selsadex.loginmodule.dialogs.login

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import sg.com.selsadex.loginmodule.R

class LoginSubscribeRequestDialog constructor(
    context: Context,
    val type: LoginDialogFactory.Type,
    private val callback: ((hasPressOK: Boolean) -> Unit)?
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fragment_login_subscribe)
        setCancelable(true)
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        findViewById<Button>(R.id.buttonLogin).apply {
            when (type) {
                // The subscribe-only type hides the login button, so subscribe is the only choice
                // left.
                LoginDialogFactory.Type.SHOW_SUBSCRIBE -> {
                    visibility = View.GONE
                }

                else -> {
                    visibility = View.VISIBLE
                    // Login reports true, which the caller takes as "open the login page".
                    setOnClickListener {
                        dismiss()
                        callback?.invoke(true)
                    }
                }
            }
        }
        // Subscribe reports false. Cancelling by back press or an outside touch invokes no
        // callback.
        findViewById<Button>(R.id.buttonSubscribe)?.let {
            it.setOnClickListener {
                dismiss()
                callback?.invoke(false)
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
