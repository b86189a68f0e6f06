package sg.com.selsadex.platform.android.commonutil.session

import kotlin.time.Duration
import sg.com.selsadex.platform.android.commonutil.datetime.clock.Clock

/**
 * A timed session: [start] records the clock's time, [stop] the end; [duration] is the time
 * between them (up to now while the session runs), or null before [start].
 */
abstract class AbstractSession(private val clock: Clock) {
    abstract val id: String

    private var startTime: Duration? = null
    private var stopTime: Duration? = null

    val isActive: Boolean
        get() = startTime != null && stopTime == null

    val duration: Duration?
        get() = startTime?.let { (stopTime ?: clock.currentTime()) - it }

    fun start() {
        startTime = clock.currentTime()
        stopTime = null
    }

    fun stop() {
        if (startTime != null && stopTime == null) stopTime = clock.currentTime()
    }
}
