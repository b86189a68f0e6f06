package sg.com.selsadex.platform.android.epaper.ui

/** The e-paper screens' drawables. */
object Drawables {
    val ic_read_epaper_icon = R.drawable.ic_read_epaper_icon
}

/** The e-paper screens' raw resources (Lottie animations). */
object RawResources {
    val loader_without_cancel = R.raw.loading_animation
}
