package sg.com.selsadex.appbt.views.tutorial

import android.content.Context
import android.view.View

/** A one-time tutorial overlay: shown on [triggerScreen] until its "got it" is tapped. */
interface TutorialUseCase {
    fun showTutorialDialog(
        context: Context,
        listener: View.OnClickListener? = null,
        triggerScreen: TriggerScreen = TriggerScreen.NONE
    )
}
