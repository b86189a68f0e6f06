package sg.com.selsadex.pdfdirector.views.pdf.gif

import android.graphics.Canvas

/**
 * Plays the GIF overlays of an interactive ad on the page view.
 */
interface GifAnimator {
    fun add(gifPath: String, left: Float, top: Float, right: Float, bottom: Float)

    fun play()

    fun pause()

    fun clear()

    fun render(canvas: Canvas)

    fun dispose()
}
