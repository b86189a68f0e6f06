package sg.com.selsadex.platform.android.narada.inapp

/** What a click on an in-app message asks for. */
sealed class InAppClickAction {
    data class OpenUrl(val url: String) : InAppClickAction()

    object Dismiss : InAppClickAction()
}
