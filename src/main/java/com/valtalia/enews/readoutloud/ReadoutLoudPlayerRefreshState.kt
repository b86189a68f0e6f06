/*
 * Reapplies the player's current state through updateState, passing an empty string as the text.
 */
package com.valtalia.enews.readoutloud

fun ReadoutLoudPlayer.refreshStateAfterSetup() {
    updateState(currentState(), "")
}
