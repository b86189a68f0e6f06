/*
 * Gathers the e-paper screens' resource ids into three objects, so screens refer to them by field.
 */
package sg.com.selsadex.platform.android.epaper.ui

/** The e-paper screens' drawables. */
object Drawables {
    val ic_read_epaper_icon = R.drawable.ic_read_epaper_icon
    val ic_epaper_share_white = R.drawable.ic_epaper_share_white
    val ic_epaper_share_logo = R.drawable.ic_epaper_share_logo
    val ic_epaper_share_social = R.drawable.ic_epaper_share_social
    val epaper_test_cover_small = R.drawable.epaper_test_cover_small
}

/** The e-paper screens' strings. */
object EPaperStrings {
    val epaper_share_button_description = R.string.epaper_share_button_description
    val epaper_header_text_default = R.string.epaper_header_text_default
}

/** The e-paper screens' raw resources (Lottie animations). */
object RawResources {
    /**
     * The field name differs from the resource it points to, loading_animation.
     */
    val loader_without_cancel = R.raw.loading_animation
    /**
     * From Java, swipe is a static field; the other fields are read through getters on the
     * object's INSTANCE.
     */
    @JvmField val swipe = R.raw.swipe
}
