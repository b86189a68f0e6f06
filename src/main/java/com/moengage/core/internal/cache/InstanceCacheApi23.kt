package com.moengage.core.internal.cache

import androidx.annotation.VisibleForTesting
import java.util.LinkedHashMap

internal class InstanceCacheApi23<T> : InstanceCache<T> {

    /**
     * Initial capacity 2 with load factor 1 holds two entries before the table grows.
     */
    private val instancesAPI23 = LinkedHashMap<String, T>(2, 1F)

    override fun clear() {
        synchronized(this) {
            instancesAPI23.clear()
        }
    }

    override fun getOrPut(instanceId: String, creator: () -> T): T {
        // First read is done under its own short lock. On a miss, getOrPut re-checks under the lock, so
        // two threads that both miss still run the creator only once. A null value counts as
        // absent, so the creator runs again next time.
        return synchronized(this) { instancesAPI23.get(instanceId) } ?: synchronized(this) {
            instancesAPI23.getOrPut(instanceId) { creator() }
        }
    }

    override fun removeInstance(instanceId: String) {
        synchronized(this) {
            instancesAPI23.remove(instanceId)
        }
    }

    // Visible only for tests
    @VisibleForTesting
    override fun instanceSize(): Int {
        return instancesAPI23.size
    }
}
