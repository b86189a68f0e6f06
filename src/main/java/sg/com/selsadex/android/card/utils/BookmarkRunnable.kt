/*
 * Base Runnable that carries optional CardData for subclasses to use when they run.
 */
package sg.com.selsadex.android.card.utils

import sg.com.selsadex.android.card.models.CardData

abstract class BookmarkRunnable : Runnable {
    var data: CardData? = null
}
