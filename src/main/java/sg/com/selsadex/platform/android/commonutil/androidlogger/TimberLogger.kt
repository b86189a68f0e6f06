/*
 * Forwards every log call to Timber, which formats the message and dispatches it to the planted
 * trees. An optional one-shot tag set by withTag is handed to Timber only for the next call.
 * getTree is the single point that reads and clears the tag, so each logging method fetches the
 * tree first and then logs on it.
 */
package sg.com.selsadex.platform.android.commonutil.androidlogger

import timber.log.Timber

internal class TimberLogger : AndroidLogger {
    /**
     * Held only between withTag and the next getTree call.
     */
    private var customTag: String? = null

    override fun debug(
        message: String,
        vararg args: Any?,
    ) {
        getTree().d(message, args = args)
    }

    override fun error(
        message: String,
        vararg args: Any?,
    ) {
        getTree().e(message, args = args)
    }

    override fun info(
        message: String,
        vararg args: Any?,
    ) {
        getTree().i(message, args = args)
    }

    override fun verbose(
        message: String,
        vararg args: Any?,
    ) {
        getTree().v(message, args = args)
    }

    override fun warn(
        message: String,
        vararg args: Any?,
    ) {
        getTree().w(message, args = args)
    }

    override fun wtf(
        message: String,
        vararg args: Any?,
    ) {
        getTree().wtf(message, args = args)
    }

    /**
     * Example: withTag("Net") followed by debug("a") and then debug("b") logs "a" via
     * Timber.tag("Net") and "b" via Timber.Forest with no explicit tag. Forest dispatches to all
     * planted trees.
     */
    private fun getTree(): Timber.Tree =
        customTag?.let {
            // The tag is cleared before the log itself runs, unlike DefaultAndroidLogger, which
            // clears it afterwards.
            customTag = null
            Timber.tag(it)
        } ?: Timber.Forest

    override fun debug(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().d(throwable, message, args = args)
    }

    override fun error(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().e(throwable, message, args = args)
    }

    override fun info(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().i(throwable, message, args = args)
    }

    override fun verbose(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().v(throwable, message, args = args)
    }

    override fun warn(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().w(throwable, message, args = args)
    }

    /**
     * Returns this so a call such as withTag("Net").warn(...) reads as one statement.
     */
    override fun withTag(tag: String): TimberLogger {
        customTag = tag
        return this
    }

    override fun wtf(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        getTree().wtf(throwable, message, args = args)
    }
}
