package sg.com.selsadex.loginmodule.data.impl

/**
 * The clock the session reads, in epoch milliseconds.
 */
interface TimeProvider {
    fun getCurrentTime(): Long
}
