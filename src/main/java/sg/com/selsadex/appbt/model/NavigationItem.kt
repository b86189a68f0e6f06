package sg.com.selsadex.appbt.model

/** A web page that the remote config names: its title and URL. */
data class NavigationItem(
    val title: String? = null,
    val url: String? = null
)
