package sg.com.selsadex.appbt.base

/** A command a screen's views send to their activity through [BaseActivity.lifecycleCommand]. */
sealed class BaseLifecycleCommand {
    /** Leave the screen as the back key does. */
    object BackPressed : BaseLifecycleCommand()
}
