/*
 * Common contract for the per-instance caches that CachedInstanceProvider picks by API level.
 */
package com.moengage.core.internal.cache

internal sealed interface InstanceCache<T> {

    fun getOrPut(instanceId: String, creator: () -> T): T

    fun removeInstance(instanceId: String)

    fun clear()

    fun instanceSize(): Int
}
