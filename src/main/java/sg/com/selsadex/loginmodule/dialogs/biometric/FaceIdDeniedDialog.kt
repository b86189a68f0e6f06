/*
 * Shows the non-cancelable face-ID-denied layout at full window width. Its got-it button dismisses
 * the dialog and reports true.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import sg.com.selsadex.loginmodule.R

internal class FaceIdDeniedDialog(context: Context, private val resultCallback: ((Boolean) -> Unit)?) :
    Dialog(context) {
    companion object {
        private const val NO_FLAGS = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_face_id_denied)
        setCancelable(false)

        window?.apply {
            // Unlike the other custom dialogs, the width is MATCH_PARENT and no gravity is set, so
            // the dialog spans the window at the default position.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // The background is set outside the apply block, but it has the same effect as setting it
        // inside.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        findViewById<Button>(R.id.buttonGotIt)?.setOnClickListener {
            dismiss()
            resultCallback?.invoke(true)
        }
    }
}
