/*
 * Runs Firebase Performance traces keyed by event name. Starting creates and starts a trace and
 * stores the event. Stopping looks up the stored event by name, tags it with the stopper's class
 * and function, stops its trace and forgets the event. Only one event per name is live at a time.
 */
package sg.com.selsadex.appbt.domains.firebase.performance

import com.google.firebase.perf.FirebasePerformance
import java.util.HashMap

class PerformanceTrackerImpl(performance: FirebasePerformance) : PerformanceTracker {
    private var events: HashMap<String, PerformanceEvent>
    private val firebasePerformance: FirebasePerformance

    init {
        events = HashMap()
        firebasePerformance = performance
    }

    override fun startTracking(event: PerformanceEvent) {
        // Restarting a name drops the earlier event without stopping its trace.
        removeEventByName(event.name)
        val name = event.name
        if (name.isNotBlank()) {
            val trace = firebasePerformance.newTrace(name)
            trace.let { event.trace = trace }
            events.put(name, event)
            trace.start()
        }
    }

    override fun stopTracking(event: PerformanceEvent) {
        val storedEvent: PerformanceEvent? = getEventByName(event.name)
        if (storedEvent != null) {
            storedEvent.addAttributes("stopper_class", event.enclosingClass)
            storedEvent.addAttributes("stopper_function", event.enclosingFunction)
            storedEvent.trace?.stop()
            events.remove(storedEvent.name)
        }
    }

    override fun getEventByName(name: String): PerformanceEvent? {
        return events.get(name)
    }

    override fun removeEventByName(name: String) {
        events.remove(name)
    }
}
