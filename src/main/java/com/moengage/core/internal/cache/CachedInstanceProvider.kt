/*
 * Keeps one value of type T per instance id and builds it with the caller's creator on first
 * request. Every call is delegated to an InstanceCache chosen once, when the provider is
 * constructed.
 */
package com.moengage.core.internal.cache

import android.os.Build
import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.utils.getDeviceOsApiLevel

/**
 * Provides cache for instances of type [T].
 * This class is thread safe.
 */
internal class CachedInstanceProvider<T> {

    private val cache: InstanceCache<T>

    init {
        // API 24 (N) and above use the ConcurrentHashMap-backed cache, which depends on
        // computeIfAbsent. Older devices get the cache that locks around a LinkedHashMap.
        cache = if (getDeviceOsApiLevel() >= Build.VERSION_CODES.N) {
            InstanceCacheApi24()
        } else {
            InstanceCacheApi23()
        }
    }

    fun getOrPut(instanceId: String, creator: () -> T): T = cache.getOrPut(instanceId, creator)

    fun removeInstance(instanceId: String) = cache.removeInstance(instanceId)

    fun clear() = cache.clear()

    @VisibleForTesting
    internal fun instanceSize(): Int = cache.instanceSize()
}
