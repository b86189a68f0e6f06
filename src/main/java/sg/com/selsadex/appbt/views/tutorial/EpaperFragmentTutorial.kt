/*
 * Shows a full-screen, non-cancelable tutorial dialog once per display key, whatever trigger
 * screen the caller passes. Only a configured trigger of NONE disables it. Otherwise the prefs
 * flag alone decides. The flag is set only by the button tap, so every call shows a new dialog
 * until the user taps.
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

open class EpaperFragmentTutorial constructor(
    private val prefs: SharedPreferences,
    private val resourceIds: ResourceIds
) : TutorialUseCase {

    override fun showTutorialDialog(context: Context, listener: View.OnClickListener?, triggerScreen: TriggerScreen) {

        // The triggerScreen argument is never compared here. Only the configured value can turn
        // this tutorial off.
        if (resourceIds.triggerScreen == TriggerScreen.NONE) {
            return
        }
        if (!prefs.getBoolean(resourceIds.displayKey, false)) {
            val dialog = Dialog(
                context, android.R.style.Theme_Black_NoTitleBar_Fullscreen
            ).apply {
                setContentView(resourceIds.layout)
                findViewById<AppCompatImageView>(R.id.tutorialImg).setImageResource(resourceIds.imageId)
                val okBtn: AppCompatButton = findViewById(resourceIds.buttonId)
                okBtn.visibility = View.VISIBLE
                okBtn.setOnClickListener {
                    // The key is saved before dismiss, so the next call, from any screen, finds it
                    // true and skips the dialog.
                    prefs[resourceIds.displayKey] = true
                    dismiss()
                }
                setCancelable(false)

            }
            dialog.show()
        }
    }
}
