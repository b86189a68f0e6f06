package sg.com.selsadex.android.card.views

/**
 * The image card of the feed: the plain image card under the name the BT views use.
 */
typealias ImageCardView = PlainImageCardView
