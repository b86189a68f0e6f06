/*
 * Tree that tests can plant to record Timber output instead of printing it. Every log call becomes
 * a FakeLog in fakeLogs, so assertions can compare expected entries with the recorded ones.
 * FakeLog matches loosely: messages match by containment, and throwables match by class and
 * message.
 */
package sg.com.selsadex.platform.android.commonutil.androidlogger.testing

import timber.log.Timber
import java.util.Collections

/**
 * Fake Timber Tree implementation for testing
 */
class FakeTimberTree : Timber.Tree() {

    /**
     * The synchronized wrapper keeps adds from different threads from losing entries, but
     * iterating still requires synchronizing on the list.
     */
    val fakeLogs: MutableList<FakeLog> = Collections.synchronizedList(mutableListOf())

    /**
     * Widened to public so tests can also feed entries in directly.
     */
    public override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        fakeLogs.add(FakeLog(priority, tag, message, t))
    }

    data class FakeLog(
        val priority: Int,
        val tag: String? = null,
        val message: String,
        val throwable: Throwable? = null,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as FakeLog
            // Example: an expected message "timeout" equals a recorded "Request failed: timeout",
            // because the recorded text contains the expected text. Priority and tag must still
            // match exactly.
            return priority == other.priority &&
                tag == other.tag &&
                (message.contains(other.message) || other.message.contains(message)) &&
                throwable?.javaClass == other.throwable?.javaClass &&
                throwable?.message == other.throwable?.message // ignore stacktrace for comparison
        }

        override fun hashCode(): Int {
            var result = priority
            result = 31 * result + (tag?.hashCode() ?: 0)
            // message is left out because equals matches messages by containment
            result = 31 * result + (throwable?.javaClass?.hashCode() ?: 0)
            result = 31 * result + (throwable?.message?.hashCode() ?: 0)
            return result
        }
    }
}
