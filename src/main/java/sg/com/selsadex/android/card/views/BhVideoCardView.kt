package sg.com.selsadex.android.card.views

/**
 * The BH video card: the video card under the name the BH feed uses.
 */
typealias BhVideoCardView = VideoCardView
