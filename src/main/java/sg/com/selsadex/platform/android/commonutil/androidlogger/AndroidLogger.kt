/*
 * Declares six log levels, each callable with a message and arguments or with a throwable first,
 * plus withTag, which returns the logger to call next.
 */
package sg.com.selsadex.platform.android.commonutil.androidlogger

/**
 * Logging facade of the platform libraries; [withTag] sets the tag of the next message only.
 */
interface AndroidLogger {
    fun debug(message: String, vararg args: Any?)
    fun error(message: String, vararg args: Any?)
    fun info(message: String, vararg args: Any?)
    fun verbose(message: String, vararg args: Any?)
    fun warn(message: String, vararg args: Any?)
    fun wtf(message: String, vararg args: Any?)
    /**
     * These overloads take the failure as their first argument, ahead of the message.
     */
    fun debug(throwable: Throwable, message: String, vararg args: Any?)
    fun error(throwable: Throwable, message: String, vararg args: Any?)
    fun info(throwable: Throwable, message: String, vararg args: Any?)
    fun verbose(throwable: Throwable, message: String, vararg args: Any?)
    fun warn(throwable: Throwable, message: String, vararg args: Any?)
    fun wtf(throwable: Throwable, message: String, vararg args: Any?)
    /**
     * Call a level on the returned logger, as in withTag(tag).error(message).
     */
    fun withTag(logTag: String): AndroidLogger
}
