package sg.com.selsadex.platform.android.epaper.crop

/** The part of the crop window a drag holds: one of its corners, its inside (a move) or nothing. */
enum class Handle {
    NONE,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CENTER
}
