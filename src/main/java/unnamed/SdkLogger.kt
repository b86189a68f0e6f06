/*
 * Logging front end whose instance methods delegate to the LogDispatcher given at construction,
 * while companion methods go to the shared LogcatLogger instead. Messages and format arguments are
 * handed on as lambdas without being evaluated here. Both logging entry points default to WARN and
 * to an empty format-argument list.
 */
package unnamed

abstract class SdkLogger(
    private val instanceLogDispatcher: LogDispatcher,
) {
    fun updateLogcatAdapterStatus(
        isLoggingEnabled: Boolean,
        canDisablePriority: Boolean,
        disablePriority: PlatformLogLevel,
        isVerboseLoggingEnabled: Boolean,
    ) {
        instanceLogDispatcher.updateLogcatAdapterStatus(
            isLoggingEnabled,
            canDisablePriority,
            disablePriority,
            isVerboseLoggingEnabled
        )
    }

    fun addAdapter(adapter: LogAdapter) {
        instanceLogDispatcher.addAdapter(adapter)
    }

    fun removeAdapter(adapter: LogAdapter) {
        instanceLogDispatcher.removeAdapter(adapter)
    }

    @JvmOverloads
    fun log(
        level: Int = PlatformLogLevel.WARN.level,
        throwable: Throwable? = null,
        formatMessage: () -> Any? = { emptyList<Any?>() },
        message: () -> Any?,
    ) {
        instanceLogDispatcher.print(
            level = PlatformLogLevel.levelFromIndex(level),
            throwable = throwable,
            formatMessage = formatMessage,
            message = message
        )
    }

    @JvmOverloads
    fun print(
        level: PlatformLogLevel = PlatformLogLevel.WARN,
        throwable: Throwable? = null,
        formatMessage: () -> Any? = { emptyList<Any?>() },
        message: () -> Any?,
    ) {
        instanceLogDispatcher.print(
            level = level,
            throwable = throwable,
            formatMessage = formatMessage,
            message = message
        )
    }

    /**
     * Companion calls go to LogcatLogger and bypass instanceLogDispatcher.
     */
    companion object {

        fun addAdapter(adapter: LogAdapter) {
            LogcatLogger.addAdapter(adapter)
        }

        fun print(
            level: PlatformLogLevel = PlatformLogLevel.WARN,
            throwable: Throwable? = null,
            formatMessage: () -> Any? = { emptyList<Any?>() },
            message: () -> Any?,
        ) {
            LogcatLogger.print(
                level = level,
                throwable = throwable,
                formatMessage = formatMessage,
                message = message
            )
        }

        /**
         * Unlike the instance version it takes no disablePriority, so that argument is left to
         * LogcatLogger's own default.
         */
        fun updateLogcatAdapterStatus(
            loggingEnabled: Boolean,
            canDisablePriority: Boolean,
            verboseLoggingEnabled: Boolean,
        ) {
            LogcatLogger.updateLogcatAdapterStatus(
                loggingEnabled,
                canDisablePriority,
                verboseLoggingEnabled = verboseLoggingEnabled
            )
        }
    }
}
