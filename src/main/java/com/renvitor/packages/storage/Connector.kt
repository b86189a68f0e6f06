/*
 * Storage contract whose subclasses read by feature key and user id, write maps, and may throw.
 */
package com.renvitor.packages.storage

abstract class Connector {
    @Throws(Exception::class)
    abstract fun get(featureKey: String, userId: String): Any?
    @Throws(Exception::class)
    abstract fun set(data: Map<String, Any?>)
}
