package sg.com.selsadex.android.card.views.listeners

/**
 * Told when the user swipes a card to the left (to reveal its delete action).
 */
interface OnCardSwipedListener {
    fun swipedLeft()
}
