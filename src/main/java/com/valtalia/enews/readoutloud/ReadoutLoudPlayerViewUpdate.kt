package com.valtalia.enews.readoutloud

import android.view.View
import unnamed.DrawableIds
import unnamed.TextIds

/**
 * Picks the view changes for the state, runs them, then sets and focuses t()'s text.
 */
fun ReadoutLoudPlayer.applyPlayerView(currentStateToCheck: ReadoutLoudPlayer.State, textToShow: String) {

    // Each branch only builds a lambda; the chosen one runs at invoke() below.
    val function = when {
        currentStateToCheck == ReadoutLoudPlayer.State.INITIATED -> {
            {
                n()?.run { visibility = View.GONE }

                p()?.run {
                    isEnabled = true
                    setImageDrawable(
                        p()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )
                }
                r()?.isEnabled = true
            }
        }

        // While loading or not initiated, n() is shown and both controls are disabled with the
        // play icon.
        currentStateToCheck == ReadoutLoudPlayer.State.LOADING_TRACK ||
                currentStateToCheck == ReadoutLoudPlayer.State.INITIALISING_PLAYER ||
                currentStateToCheck == ReadoutLoudPlayer.State.NOT_INITIATED -> {
            {

                n()?.run { visibility = View.VISIBLE }

                p()?.run {
                    isEnabled = false
                    setImageDrawable(
                        p()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )
                }
                r()?.isEnabled = false

            }
        }

        else -> {
            {

                n()?.run { visibility = View.GONE }

                p()?.run {
                    isEnabled = true
                }
                r()?.run {
                    isEnabled = true
                }
                // Only PLAYING gets the stop icon and stop text; every other state here gets play.
                if (currentStateToCheck == ReadoutLoudPlayer.State.PLAYING) {
                    p()?.setImageDrawable(
                        p()?.context?.getDrawable(
                            DrawableIds.ic_stop_beta
                        )
                    )

                    r()?.text = r()?.context?.getText(TextIds.play_this_button_text_stop)
                } else {
                    p()?.setImageDrawable(
                        p()?.context?.getDrawable(
                            DrawableIds.ic_play
                        )
                    )

                    r()?.text = r()?.context?.getText(TextIds.play_this_button_text_play)
                }
            }
        }
    }
    function.invoke()
    t()?.run {
        var text = textToShow
        // Blank or whitespace-only text falls back to the store entry at limit(). It stays empty
        // when the store is missing or empty.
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
    t()?.requestFocus()
}
