/*
 * Stores per-instance values in a ConcurrentHashMap, so every operation relies on the map's own
 * thread safety rather than explicit locks.
 */
package com.moengage.core.internal.cache

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import java.util.concurrent.ConcurrentHashMap

@RequiresApi(Build.VERSION_CODES.N)
internal class InstanceCacheApi24<T> : InstanceCache<T> {

    private val instances = ConcurrentHashMap<String, T>(2, 1F)

    override fun clear() {
        instances.clear()
    }

    override fun getOrPut(instanceId: String, creator: () -> T): T {
        // computeIfAbsent runs the creator atomically and only for a missing key, so concurrent
        // callers with the same id get one shared value. The creator must not modify this same
        // map.
        return instances.computeIfAbsent(instanceId) { creator() }
    }

    override fun removeInstance(instanceId: String) {
        instances.remove(instanceId)
    }

    // Visible only for tests
    @VisibleForTesting
    override fun instanceSize(): Int {
        return instances.size
    }
}
