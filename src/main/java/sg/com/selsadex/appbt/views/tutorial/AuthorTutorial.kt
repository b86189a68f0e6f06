/*
 * Shows a full-screen tutorial dialog on the first matching trigger and marks the key as shown
 * straight after opening it. Every call that does not open a dialog closes any dialog still held
 * open and also marks the key as shown. The dialog lives in a lateinit field so later calls and
 * isDialogShow can reach it. isDialogShow guards against reading that field before any dialog was
 * built.
 */
package sg.com.selsadex.appbt.views.tutorial

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.set

open class AuthorTutorial constructor(
    private val prefs: SharedPreferences,
    private val resourceIds: ResourceIds
) : TutorialUseCase {

    lateinit var dialog: Dialog

    override fun showTutorialDialog(context: Context, listener: View.OnClickListener?, triggerScreen: TriggerScreen) {
        if (triggerScreen.toInt() == resourceIds.triggerScreen.toInt()) {
            if (!prefs.getBoolean(resourceIds.displayKey, false)) {
                dialog = Dialog(
                    context, android.R.style.Theme_Black_NoTitleBar_Fullscreen
                )
                dialog.setContentView(resourceIds.layout)
                dialog.findViewById<AppCompatImageView>(R.id.tutorialImg).setImageResource(resourceIds.imageId)
                val cancelBtn = dialog.findViewById<AppCompatButton>(resourceIds.buttonId)
                cancelBtn?.run {
                    visibility = View.VISIBLE
                    // The tap only closes the dialog, because the key was already set when the
                    // dialog opened.
                    setOnClickListener { dialog.dismiss() }
                }
                dialog.setCancelable(false)
                dialog.show()
                // The key is set on show rather than on tap, so the tutorial is not offered again
                // even if the dialog is left without tapping the button.
                prefs.set(resourceIds.displayKey, true)
                // Returning here skips the dismiss step below, which would otherwise close the
                // dialog that was just opened.
                return
            }
        }
        if (isDialogShow()) {
            dialog.dismiss()
        }

        prefs.set(resourceIds.displayKey, true)
    }

    /**
     * The isInitialized check comes first because reading a lateinit field before assignment
     * throws UninitializedPropertyAccessException.
     */
    fun isDialogShow(): Boolean = ::dialog.isInitialized && dialog.isShowing

}
