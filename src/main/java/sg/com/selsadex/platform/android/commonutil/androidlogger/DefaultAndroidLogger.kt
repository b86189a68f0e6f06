/*
 * Sends each log call through the New Relic log instrumentation at the matching level, except wtf,
 * which goes straight to android.util.Log. Each call formats its message only when arguments are
 * given, logs under whatever tag withTag set, and then clears that tag. A tag therefore applies to
 * exactly one following call, as in withTag("Net").info("x"), and calls without withTag pass a
 * null tag.
 */
package sg.com.selsadex.platform.android.commonutil.androidlogger

import android.util.Log
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Instrumented
internal class DefaultAndroidLogger : AndroidLogger {
    /**
     * Written by withTag and read by the next logging call, which resets it to null after logging.
     */
    private var customTag: String? = null

    override fun debug(
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.d(customTag, message.safeFormat(args = args))
        // Clearing after the write keeps a tag from reaching later calls that never asked for one.
        customTag = null
    }

    override fun error(
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.e(customTag, message.safeFormat(args = args))
        customTag = null
    }

    override fun info(
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.i(customTag, message.safeFormat(args = args))
        customTag = null
    }

    override fun verbose(
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.v(customTag, message.safeFormat(args = args))
        customTag = null
    }

    override fun warn(
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.w(customTag, message.safeFormat(args = args))
        customTag = null
    }

    override fun wtf(
        message: String,
        vararg args: Any?,
    ) {
        // wtf goes to android.util.Log directly rather than through LogInstrumentation, unlike the
        // other levels.
        Log.wtf(customTag, message.safeFormat(args = args))
        customTag = null
    }

    /**
     * Skipping String.format when there are no args means text such as "50% done" is logged as it
     * stands instead of being parsed as a format pattern; with args, "id=%d" and 7 gives "id=7".
     */
    private fun String.safeFormat(vararg args: Any?): String {
        return if (args.isEmpty()) this else String.format(this, args = args)
    }

    override fun debug(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.d(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }

    override fun error(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.e(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }

    override fun info(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.i(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }

    override fun verbose(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.v(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }

    override fun warn(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        LogInstrumentation.w(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }

    /**
     * Returns the same instance so the tag and the log call can be chained; the tag stays set
     * until some logging method runs.
     */
    override fun withTag(tag: String): DefaultAndroidLogger {
        customTag = tag
        return this
    }

    override fun wtf(
        throwable: Throwable,
        message: String,
        vararg args: Any?,
    ) {
        Log.wtf(customTag, message.safeFormat(args = args), throwable)
        customTag = null
    }
}
