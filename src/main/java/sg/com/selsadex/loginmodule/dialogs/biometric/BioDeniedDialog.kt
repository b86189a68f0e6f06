/*
 * Shows the non-cancelable denied layout centred at wrap-content size. Its got-it button closes
 * the dialog and reports true, so the Boolean means only that the user acknowledged the message.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import sg.com.selsadex.loginmodule.R

internal class BioDeniedDialog(context: Context, private val resultCallback: ((Boolean) -> Unit)?) : Dialog(context) {
    companion object {
        private const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_touch_id_denied)
        // Because cancelling is disabled, the callback below is the only exit path and runs
        // exactly once for each tap that closes the dialog.
        setCancelable(false)
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.CENTER)
        }

        // Dismissing first means the dialog is already closing when the callback runs, so the
        // callback can show another dialog straight away.
        findViewById<Button>(R.id.buttonGotIt)?.setOnClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
    }
}
