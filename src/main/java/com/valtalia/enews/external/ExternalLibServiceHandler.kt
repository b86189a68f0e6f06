package com.valtalia.enews.external

/** Registry of the services the host app hands to the reader library (found by their type). */
object ExternalLibServiceHandler {
    private val services = mutableListOf<Any>()

    @JvmStatic
    fun registerService(service: Any) {
        synchronized(services) { services.add(0, service) }
    }

    @JvmStatic
    fun <T> getService(type: Class<T>): T? = synchronized(services) {
        services.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }
}
