package sg.com.selsadex.appbt.domains.firebase.performance

/** Times named events (one trace each) from start to stop. */
interface PerformanceTracker {
    fun startTracking(event: PerformanceEvent)
    fun stopTracking(event: PerformanceEvent)
    fun getEventByName(name: String): PerformanceEvent?
    fun removeEventByName(name: String)
}
