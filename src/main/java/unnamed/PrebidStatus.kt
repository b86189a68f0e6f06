package unnamed

import org.prebid.mobile.api.data.InitializationStatus

/**
 * Whether the Prebid SDK is ready. Callbacks asked for before the SDK has reported wait for the
 * report; once known, ready runs onReady and not ready runs onUnavailable.
 */
object PrebidStatus {
    private var ready: Boolean? = null
    private val waiting = mutableListOf<Pair<() -> Unit, () -> Unit>>()

    fun report(status: InitializationStatus) = setReady(status == InitializationStatus.SUCCEEDED)

    fun setReady(value: Boolean) {
        val queued = synchronized(this) {
            ready = value
            waiting.toList().also { waiting.clear() }
        }
        queued.forEach { (onReady, onUnavailable) -> if (value) onReady() else onUnavailable() }
    }

    fun whenReady(onReady: () -> Unit, onUnavailable: () -> Unit) {
        val known = synchronized(this) { ready ?: null.also { waiting += onReady to onUnavailable } }
        when (known) {
            true -> onReady()
            false -> onUnavailable()
            null -> Unit
        }
    }
}
