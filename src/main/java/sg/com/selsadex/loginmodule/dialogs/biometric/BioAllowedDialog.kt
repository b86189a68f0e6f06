/*
 * Shows a custom, non-cancelable, centred dialog from the allowed layout and reports true once its
 * got-it button is tapped.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import sg.com.selsadex.loginmodule.R

internal class BioAllowedDialog(
    context: Context,
    private val resultCallback: ((Boolean) -> Unit)?,
) : Dialog(context) {

    companion object {
        private const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_touch_id_allowed)
        // With back and outside taps disabled, the button is the only way out, so the callback is
        // always reached when the dialog closes.
        setCancelable(false)
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame.
            setBackgroundDrawableResource(android.R.color.transparent)

            setGravity(Gravity.CENTER)
        }

        // If the layout has no such button, no listener is attached and nothing can close the
        // dialog.
        findViewById<Button>(R.id.buttonGotIt)?.setOnClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
    }
}
