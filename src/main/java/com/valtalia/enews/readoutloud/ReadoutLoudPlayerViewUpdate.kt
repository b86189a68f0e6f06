/*
 * Maps a player state to the progress visibility, enabled flags, icon and label of the player's
 * bound controls, then fills and focuses its text view. Each state branch builds a lambda that
 * runs once after the choice is made. Every bound view may be null, and a null view is simply
 * skipped.
 */
package com.valtalia.enews.readoutloud

import android.view.View
import unnamed.DrawableIds
import unnamed.TextIds

/**
 * Picks the view changes for the state, runs them, then sets and focuses boundTextView()'s text.
 */
fun ReadoutLoudPlayer.applyPlayerView(currentStateToCheck: ReadoutLoudPlayer.State, textToShow: String) {

    // No view changes until the chosen lambda is invoked. INITIATED hides progress and enables
    // both controls with the play icon, but leaves the label text as it was.
    val function = when {
        currentStateToCheck == ReadoutLoudPlayer.State.INITIATED -> {
            {
                boundProgressView()?.run { visibility = View.GONE }

                boundPlayButton()?.run {
                    isEnabled = true
                    setImageDrawable(
                        boundPlayButton()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )
                }
                boundPlayLabel()?.isEnabled = true
            }
        }

        // While loading or not initiated, the progress view is shown and both controls are disabled with the
        // play icon.
        currentStateToCheck == ReadoutLoudPlayer.State.LOADING_TRACK ||
                currentStateToCheck == ReadoutLoudPlayer.State.INITIALISING_PLAYER ||
                currentStateToCheck == ReadoutLoudPlayer.State.NOT_INITIATED -> {
            {

                boundProgressView()?.run { visibility = View.VISIBLE }

                boundPlayButton()?.run {
                    isEnabled = false
                    setImageDrawable(
                        boundPlayButton()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )
                }
                boundPlayLabel()?.isEnabled = false

            }
        }

        else -> {
            {

                // Any other state, such as PLAYING, enables both controls and picks icon and label
                // text by whether the state is PLAYING.
                boundProgressView()?.run { visibility = View.GONE }

                boundPlayButton()?.run {
                    isEnabled = true
                }
                boundPlayLabel()?.run {
                    isEnabled = true
                }
                // PLAYING shows the stop icon and stop text; every other remaining state shows the
                // play icon and play text.
                if (currentStateToCheck == ReadoutLoudPlayer.State.PLAYING) {
                    boundPlayButton()?.setImageDrawable(
                        boundPlayButton()?.context?.getDrawable(
                            DrawableIds.ic_stop_beta
                        )
                    )

                    boundPlayLabel()?.text = boundPlayLabel()?.context?.getText(TextIds.play_this_button_text_stop)
                } else {
                    boundPlayButton()?.setImageDrawable(
                        boundPlayButton()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )

                    boundPlayLabel()?.text = boundPlayLabel()?.context?.getText(TextIds.play_this_button_text_play)
                }
            }
        }
    }
    function.invoke()
    boundTextView()?.run {
        var text = textToShow
        // Blank or whitespace-only text falls back to the stored entry at the store's limit index,
        // or to an empty string when the store is missing or empty.
        if (text.isBlank()) {
            text = ""
            pageStore()?.also { cache ->
                if (!cache.isEmpty()) {
                    text = cache.entryAt(cache.limit).text()
                }
            }
        }
        setText(text)
    }
    // Focus is requested on every call, whichever state branch ran.
    boundTextView()?.requestFocus()
}
