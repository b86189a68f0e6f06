/*
 * Process-wide holder for an optional font callback. It stays null until enableCustomFont is
 * called; later calls replace it.
 */
package sg.com.selsadex.android.card.main

import sg.com.selsadex.android.card.domains.listeners.IFont

object Gambit {
    var customFontCallback: sg.com.selsadex.android.card.domains.listeners.IFont? = null
        private set

    fun enableCustomFont(callback: IFont) {
        customFontCallback = callback
    }
}
