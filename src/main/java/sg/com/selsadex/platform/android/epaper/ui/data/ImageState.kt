package sg.com.selsadex.platform.android.epaper.ui.data

/** Where loading the cover image stands. */
enum class ImageState { DEFAULT, LOADING, SUCCESS, FAILED }
