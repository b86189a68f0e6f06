// Stand-in for the audience-segmentation SDK's event properties (outside code, not served): an immutable map
// of string, int, string-list and server-filled placeholder values.
package com.welredor.android

class EventProperties private constructor(val values: Map<String, Any>) {

    /** A value the server fills in for the event (ISP, geo, hashed IP address). */
    class Placeholder internal constructor(val name: String) {
        override fun toString() = name
    }

    class Builder {
        private val values = LinkedHashMap<String, Any>()

        fun with(key: String, value: String) = apply { values[key] = value }

        fun with(key: String, value: Int) = apply { values[key] = value }

        fun with(key: String, value: Placeholder) = apply { values[key] = value }

        fun withStrings(key: String, value: List<String>) = apply { values[key] = value.toList() }

        fun build() = EventProperties(LinkedHashMap(values))
    }

    companion object {
        @JvmField val ISP_INFO = Placeholder("isp_info")
        @JvmField val GEO_INFO = Placeholder("geo_info")
        @JvmField val IP_ADDRESS_HASH = Placeholder("ip_address_hash")
    }
}
