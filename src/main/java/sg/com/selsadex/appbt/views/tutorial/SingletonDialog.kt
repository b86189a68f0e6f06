package sg.com.selsadex.appbt.views.tutorial

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.set

/**
 * One shared instance holds the dialog, so a new tutorial replaces the open one instead of
 * stacking.
 */
class SingletonDialog {
    companion object {
        val instance = SingletonDialog()
    }

    lateinit var dialog: Dialog
    private lateinit var context: Context
    lateinit var sharedPreferences: SharedPreferences

    fun isTutorialDisplayed(key: String): Boolean {
        var displayed = false
        // Before the first show() call no preferences are set, so every key reads as not
        // displayed.
        if (::sharedPreferences.isInitialized) {
            displayed = sharedPreferences.getBoolean(key, false)
        }
        return displayed
    }

    /**
     * Display a tutorial layout
     *
     * @param sharedPreferences the sharedPreferences to check whether a tutorial is displayed or not
     * @param resourceIds a data class containing the ids required to display a tutorial: [ResourceIds]
     * @param triggerScreen the screen on which this function was called from
     * @param context activity context
     * @param onClickListener onClick listener that add actions when the gotIt button is clicked
     *
     */
    fun show(
        context: Context,
        onClickListener: View.OnClickListener?,
        triggerScreen: TriggerScreen,
        sharedPreferences: SharedPreferences,
        resourceIds: ResourceIds,
    ) {
        // Stored before the early returns, so view and setTutorialDisplayed work even when no
        // dialog appears.
        this.context = context.applicationContext
        this.sharedPreferences = sharedPreferences
        // if the trigger screen is not the expected screen do not display the tutorial
        if (triggerScreen.toInt() != resourceIds.triggerScreen.toInt()) {
            return
        }
        // if the tutorial has already been displayed do not show it again
        if (isTutorialDisplayed(resourceIds.displayKey)) return
        // close the dialog if one is already displayed, then create a new one
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(resourceIds.layout)
        // Each layout must contain tutorialImg and the given buttonId, or this lookup fails.
        val img: AppCompatImageView = dialog.findViewById(R.id.tutorialImg)
        img.setImageResource(resourceIds.imageId)
        val btn: AppCompatButton = dialog.findViewById(resourceIds.buttonId)
        btn.visibility = View.VISIBLE
        btn.setOnClickListener { view ->
            setTutorialDisplayed(resourceIds.displayKey)
            dialog.dismiss()
            onClickListener?.onClick(view)
        }
        // Back presses and outside taps do not close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Builds a new View on each read, and throws if show() never ran.
     */
    val view: View?
        get() = View(context)

    fun setTutorialDisplayed(key: String) {
        // Later show() calls with this key return early.
        sharedPreferences[key] = true
    }

}
