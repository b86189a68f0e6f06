package sg.com.selsadex.loginmodule.data

/**
 * The clock the session reads, in epoch milliseconds.
 */
interface TimeProvider {
    fun getCurrentTime(): Long
}
