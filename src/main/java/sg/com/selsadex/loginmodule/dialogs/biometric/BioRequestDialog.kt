/*
 * Asks the user, in a non-cancelable centred custom layout, whether to enable biometrics. The
 * cancel button reports false and the enable button reports true, and each closes the dialog
 * before the callback runs. Both answers go through the one resultCallback.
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

internal class BioRequestDialog(
    context: Context,
    private val resultCallback: ((Boolean) -> Unit)?,
) : Dialog(context) {

    companion object {
        private const val NO_FLAGS = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_touch_id_permission)
        // Turning cancellation off means a back press cannot close the dialog without an answer,
        // so the callback always gets an explicit choice.
        setCancelable(false)
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.CENTER)
        }

        // If either button is missing from the layout, its choice simply cannot be made, because
        // findViewById returns null and no listener is set.
        findViewById<Button>(R.id.buttonCancel)?.setOnClickListener {
            dismiss()
            resultCallback?.invoke(false)
        }

        findViewById<Button>(R.id.buttonEnable)?.setOnClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
    }
}
