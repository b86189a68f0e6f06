/*
 * Events the account view model sends its view; events with a payload are classes, the rest
 * singleton objects.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

sealed class ActionType {
    class LogoutError(val message: String): ActionType()
    class Loading(val show: Boolean): ActionType()
    object ShowDialog : ActionType()
    object VersionClicked : ActionType()
    class WebViewLoad(val url: String): ActionType()
    object LaunchLoginActivity : ActionType()
    object RestartApp : ActionType()
}
