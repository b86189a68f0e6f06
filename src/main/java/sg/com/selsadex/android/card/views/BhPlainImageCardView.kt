package sg.com.selsadex.android.card.views

/**
 * The BH image card's base: the plain image card.
 */
typealias BhPlainImageCardView = PlainImageCardView
