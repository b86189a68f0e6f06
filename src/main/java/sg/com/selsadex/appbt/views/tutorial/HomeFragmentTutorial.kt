/*
 * Gates a one-time full-screen tutorial on two checks: the caller's trigger screen must equal the
 * configured one, and the display key in prefs must still be false. Tapping the button sets the
 * key, closes the dialog, then hands the tapped view to the optional listener so the caller can
 * continue after the tutorial. Without that tap, each matching call opens another dialog.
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

open class HomeFragmentTutorial constructor(
    private val prefs: SharedPreferences,
    private val resourceIds: ResourceIds
) : TutorialUseCase {

    override fun showTutorialDialog(context: Context, listener: View.OnClickListener?, triggerScreen: TriggerScreen) {
        if (triggerScreen.toInt() == resourceIds.triggerScreen.toInt() && !isTutorialDisplayed(resourceIds.displayKey)) {
            val dialog = Dialog(
                context, android.R.style.Theme_Black_NoTitleBar_Fullscreen
            ).apply {
                setContentView(resourceIds.layout)
                findViewById<AppCompatImageView>(R.id.tutorialImg).setImageResource(resourceIds.imageId)
                val okBtn = findViewById<AppCompatButton>(resourceIds.buttonId)
                okBtn.visibility = View.VISIBLE
                // The listener runs last, after the key is stored and the dialog closed. A null
                // listener just ends the flow here.
                okBtn.setOnClickListener { view ->
                    setTutorialDisplayed(resourceIds.displayKey)
                    dismiss()
                    listener?.onClick(view)
                }
                // Back presses and outside touches do not close the dialog, so the button is the
                // only exit that records the key.
                setCancelable(false)

            }
            dialog.show()
        }
    }

    /**
     * Defaults to false, so a key never written counts as not yet shown.
     */
    fun isTutorialDisplayed(key: String): Boolean = prefs.getBoolean(key, false)

    fun setTutorialDisplayed(key: String) {
        prefs.set(key, true)
    }

}
