/*
 * Relays lifecycle commands to its activity, where a BackPressed command runs the activity's back
 * handling.
 */
package sg.com.selsadex.appbt.views.feedback

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.base.BaseLifecycleCommand

class FeedbackObserver(val activity: BaseActivity) : Observer<BaseLifecycleCommand> {

    override fun onChanged(it: BaseLifecycleCommand) {
        // Any other command does nothing.
        when(it) {
            BaseLifecycleCommand.BackPressed -> activity.onBackPressed()
        }
    }
}
