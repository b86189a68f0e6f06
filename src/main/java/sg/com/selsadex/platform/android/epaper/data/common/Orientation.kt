package sg.com.selsadex.platform.android.epaper.data.common

enum class Orientation {
    PORTRAIT, LANDSCAPE;

    /** The name analytics events give the orientation. */
    val value: String get() = name.lowercase()
}
