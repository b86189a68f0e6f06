/*
 * Shows a full-screen, non-cancelable tutorial dialog when the caller's trigger screen matches the
 * configured one and the display key in prefs is still false. The key is set only inside the
 * button's click handler. A dialog that goes away any other way leaves the tutorial to be shown on
 * the next matching call. The listener argument is not used.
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

open class BookmarksTutorial constructor(
    private val prefs: SharedPreferences,
    private val resourceIds: ResourceIds
) : TutorialUseCase {

    override fun showTutorialDialog(context: Context, listener: View.OnClickListener?, triggerScreen: TriggerScreen) {
        if (triggerScreen.toInt() == resourceIds.triggerScreen.toInt()) {
            if (!prefs.getBoolean(resourceIds.displayKey, false)) {
                val dialog = Dialog(
                    context, android.R.style.Theme_Black_NoTitleBar_Fullscreen
                ).apply {
                    setContentView(resourceIds.layout)
                    findViewById<AppCompatImageView>(R.id.tutorialImg).setImageResource(resourceIds.imageId)
                    val cancelBtn = findViewById<AppCompatButton>(resourceIds.buttonId)
                    // Because of the ?. call, a layout without a view for buttonId gets no click
                    // handler, so nothing sets the key.
                    cancelBtn?.run {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            prefs[resourceIds.displayKey] = true
                            // this@apply names the Dialog; a plain this inside run would be the
                            // button, which has no dismiss.
                            this@apply.dismiss()
                        }
                    }
                    setCancelable(false)

                }
                dialog.show()
            }
        }
    }
}
