/*
 * After a two-second delay, resets the player and shows a setup-failure message; cancelling during
 * the delay skips both.
 */
package com.valtalia.enews.readoutloud

import kotlinx.coroutines.delay

suspend fun ReadoutLoudPlayer.failSetupAfterDelay() {
    delay(2000L)
    resetPlayer()
    showMessage("Failed to initialize the player. Please try again later.")
}
