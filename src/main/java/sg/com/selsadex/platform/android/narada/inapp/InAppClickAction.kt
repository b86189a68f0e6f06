package sg.com.selsadex.platform.android.narada.inapp

/** What a click on an in-app message asks for. */
sealed class InAppClickAction {
    /** Open a deep link or a rich landing page. */
    data class OpenUrl(
        val deeplinkUrl: String,
        val keyValuePairs: Map<String, Any> = emptyMap(),
    ) : InAppClickAction()

    /** Open one of the app's screens by name. */
    data class NavigateScreen(
        val screenName: String,
        val keyValuePairs: Map<String, Any> = emptyMap(),
    ) : InAppClickAction()

    /** An action the app defines by [name]. */
    data class Custom(
        val name: String,
        val keyValuePairs: Map<String, Any> = emptyMap(),
    ) : InAppClickAction()

    object Dismiss : InAppClickAction()
}
