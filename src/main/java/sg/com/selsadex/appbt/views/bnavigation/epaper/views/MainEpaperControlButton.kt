/*
 * Renders the main e-paper download button by inflating a fixed layout into itself, then
 * repainting that layout's background, title, status icon, progress bar and enabled flag for each
 * download state. initialize must have run before changeState or updateProgress, because both look
 * up child views that exist only after that inflation. updateProgress fills the bar, while
 * changeState decides when the bar is shown and when it is reset.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import sg.com.selsadex.appbt.R

class MainEpaperControlButton: EpaperControlButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    /**
     * Each branch rewrites only the child views it names, so anything a branch leaves out keeps
     * the value set by the previous state.
     */
    override fun changeState(state: EpaperControlButton.State) {
        when (state) {
            EpaperControlButton.State.QUEUE -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_main_btn)
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_queue)
                findViewById<AppCompatImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_cover_main_download)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // The button is disabled while the state is queued, downloading or unzipping, so
                // it takes no clicks until a later state enables it again.
                isEnabled = false
            }
            EpaperControlButton.State.DOWNLOADING -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_main_btn)
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_downloading)
                findViewById<AppCompatImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_cover_main_download)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                isEnabled = false
            }
            EpaperControlButton.State.COMPLETE -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_main_btn)
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_cover_complete)
                findViewById<AppCompatImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_cover_main_done)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                // Clears the fill left by updateProgress, so a later download starts from an empty
                // bar.
                findViewById<ProgressBar>(R.id.progressBar).progress = 0
                isEnabled = true
            }
            // DELETE sets only the background and title, so the icon and progress bar keep
            // whatever the previous state left.
            EpaperControlButton.State.DELETE -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_btn_error)
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_delete)
                isEnabled = true
            }
            EpaperControlButton.State.UNZIP -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_main_btn)
                // UNZIP reuses the downloading title, so no separate unzip label is shown.
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_downloading)
                findViewById<AppCompatImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_cover_main_download)
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                isEnabled = false
            }
            else -> {
                findViewById<View>(R.id.viewBackground).setBackgroundResource(R.drawable.bg_cover_main_btn)
                findViewById<TextView>(R.id.txtTitle).text = context.getString(R.string.epaper_download)
                findViewById<AppCompatImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_cover_main_download)
                findViewById<ProgressBar>(R.id.progressBar).progress = 0
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                isEnabled = true
            }
        }
    }

    override fun initialize(attrs: AttributeSet?) {
        // Adds the layout's views as children of this button, which is what lets the findViewById
        // calls elsewhere find them.
        inflate(context, R.layout.button_cover_main_download, this)
    }

    override fun updateProgress(currentByte: Long, totalByte: Long) {
        // currentByte becomes a Float before the division, so the ratio is not cut to 0 by integer
        // division. For example, 512 of 2048 gives 0.25 * 100 = 25. With both values at 0 the
        // result is NaN, and toInt turns that into 0.
        val progress = (currentByte.toFloat() / totalByte * 100).toInt()
        findViewById<ProgressBar>(R.id.progressBar).progress = progress
    }
}
