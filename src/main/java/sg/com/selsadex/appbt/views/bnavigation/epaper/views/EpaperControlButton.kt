/*
 * Base for the download buttons: each constructor calls initialize, and subclasses draw the states
 * and progress.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A button that shows the download state of an e-paper issue and its progress.
 */
abstract class EpaperControlButton : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs inside the constructor, before any subclass properties are set up.
        initialize(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        initialize(attrs)
    }

    enum class State { IDLE, QUEUE, DOWNLOADING, UNZIP, COMPLETE, DELETE }

    abstract fun initialize(attrs: AttributeSet?)

    abstract fun changeState(state: State)

    abstract fun updateProgress(currentByte: Long, totalByte: Long)
}
