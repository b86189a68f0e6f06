/*
 * Holds one Firebase trace together with its name and the class and function passed in by the
 * caller. Attributes reach the trace only once a tracker has attached one.
 */
package sg.com.selsadex.appbt.domains.firebase.performance

import com.google.firebase.perf.metrics.Trace

class PerformanceEvent(_enclosingClass: String?, enclosingFunction: String, name: String) {
    var trace: Trace? = null
    var enclosingFunction = ""
    var enclosingClass : String = ""
    var name = ""

    init {
        this.enclosingFunction = enclosingFunction
        this.name = name
        if (_enclosingClass != null) {
            this.enclosingClass = _enclosingClass
        }
    }

    fun addAttributes(key: String, value: String) {
        trace?.putAttribute(key, value)
    }
}
