/*
 * Shows a full-screen tutorial dialog when the caller's trigger screen matches the one in
 * resourceIds and the display key in prefs is not yet true. The key is written only when the
 * button is tapped. Until then, each matching call builds and shows a fresh dialog. The tap marks
 * the key, closes the dialog and forwards the click to the optional listener.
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

open class ArticleTutorial constructor(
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
                // Order matters: the key is saved before dismiss and before the listener runs. A
                // listener that checks isTutorialDisplayed therefore already sees true, and
                // receives the tapped button view.
                okBtn.setOnClickListener { view ->
                    setTutorialDisplayed(resourceIds.displayKey)
                    dismiss()
                    listener?.onClick(view)
                }
                // Back presses cannot close the dialog, so this button is the only path shown here
                // that records the key.
                setCancelable(false)

            }
            dialog.show()
        }
    }

    /**
     * A key never written reads as false, so a fresh install shows the tutorial on the first
     * matching call.
     */
    fun isTutorialDisplayed(key: String): Boolean = prefs.getBoolean(key, false)

    fun setTutorialDisplayed(key: String) {
        prefs.set(key, true)
    }

}
