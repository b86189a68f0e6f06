/*
 * Draws a cover's download button: a status icon with a horizontal progress bar on top. initialize
 * builds both children, changeState picks the icon, the bar's visibility and whether the button is
 * enabled, and updateProgress moves the bar as bytes arrive.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import sg.com.selsadex.appbt.R

/**
 * The small download button under each cover of the list: an icon with a progress ring.
 */
class CoverEpaperControlButton : EpaperControlButton {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style)

    /**
     * Found by id on each use, so they work as soon as initialize has added the children.
     */
    private val image get() = findViewById<AppCompatImageView>(R.id.imgStatus)
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)

    /**
     * Runs from the parent's constructor, before this class's own properties are set up.
     */
    override fun initialize(attrs: AttributeSet?) {
        addView(AppCompatImageView(context).apply { id = R.id.imgStatus })
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            id = R.id.progressBar
            max = 100
        })
    }

    override fun changeState(state: State) {
        image.setImageResource(
            when (state) {
                State.COMPLETE -> R.drawable.ic_cover_main_done
                State.DELETE -> R.drawable.ic_cover_delete
                else -> R.drawable.ic_cover_main_download
            }
        )
        // The bar shows only while the issue is queued, downloading or unpacking.
        progressBar.visibility = if (state == State.QUEUE || state == State.DOWNLOADING || state == State.UNZIP) View.VISIBLE else View.GONE
        if (state != State.DOWNLOADING) progressBar.progress = 0
        // Taps are blocked during those same three states.
        isEnabled = state != State.QUEUE && state != State.DOWNLOADING && state != State.UNZIP
    }

    override fun updateProgress(currentByte: Long, totalByte: Long) {
        // E.g. 512 of 2048 bytes gives 25 on the 0 to 100 bar.
        progressBar.progress = (currentByte.toFloat() / totalByte * 100).toInt()
    }
}
