package sg.com.selsadex.appbt.domains.firebase.performance

/** Times named events: a started event runs until the same name is stopped. */
interface PerformanceTracker {
    fun startTracking(event: PerformanceEvent)
    fun stopTracking(event: PerformanceEvent)
    fun getEventByName(name: String): PerformanceEvent?
    fun removeEventByName(name: String)
}
