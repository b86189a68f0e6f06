/*
 * Describes the mutable output of a query: name, key, attribute, label and metric maps, a
 * segment-activation callback, and a timestamp. createDefault supplies an instance whose callers
 * fill in what they need.
 */
package com.welredor.queryengine.queries

interface QueryEffect {
    var name: String?
    var key: String?
    var attributes: Map<*, *>
    var labels: Map<*, *>
    var metrics: Map<*, *>
    var setSegmentActivation: (String, String, String) -> Unit
    val timestamp: Long

    companion object {
        /**
         * Starts with null name and key, empty maps and a callback that does nothing.
         */
        fun createDefault(currentTime: () -> Long): QueryEffect =
            object : QueryEffect {
                override var name: String? = null
                override var key: String? = null
                override var attributes: Map<*, *> = emptyMap<Any?, Any?>()
                override var labels: Map<*, *> = emptyMap<Any?, Any?>()
                override var metrics: Map<*, *> = emptyMap<Any?, Any?>()
                override var setSegmentActivation: (String, String, String) -> Unit =
                    { _, _, _ -> }
                // Reads currentTime on every access, so two reads can differ.
                override val timestamp: Long get() = currentTime.invoke()
            }
    }
}
