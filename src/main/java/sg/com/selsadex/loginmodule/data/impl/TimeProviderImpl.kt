/*
 * Supplies the current wall-clock time as milliseconds since the Unix epoch, from
 * System.currentTimeMillis.
 */
package sg.com.selsadex.loginmodule.data.impl

class TimeProviderImpl : TimeProvider {
    override fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }
}
