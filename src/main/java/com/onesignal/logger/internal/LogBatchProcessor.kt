/*
 * Buffers items in a bounded in-memory queue and hands them in batches to a suspending exporter. A
 * loop in scope wakes on each interval timeout or full-batch signal and drains the queue, while
 * flush() drains on demand. The queue mutex guards the list, and the export mutex sends batches
 * one at a time, in order.
 */
package com.onesignal.logger.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

internal class LogBatchProcessor(
    private val scope: CoroutineScope,
    private val maxQueueSize: Int,
    private val flushBatchSize: Int,
    private val flushIntervalMillis: Long,
    private val exporter: suspend (List<Any>) -> Unit,
) {
    private val queueMutex = Mutex()
    private val queue = mutableListOf<Any>()
    private val exportMutex = Mutex()
    /**
     * Conflated, so several signals sent before the loop wakes lead to only one drain.
     */
    private val flushChannel = Channel<Unit>(Channel.CONFLATED)

    init {
        scope.launch {
            while (isActive) {
                // Returns null on timeout, and the loop drains either way.
                withTimeoutOrNull(flushIntervalMillis) { flushChannel.receive() }
                try {
                    drainAndExport()
                } catch (e: Exception) {
                    // Dropped records; do not crash the processor loop.
                }
            }
        }
    }

    suspend fun enqueue(item: Any) {
        var shouldFlush = false
        queueMutex.withLock {
            // When the queue is full, new items are dropped without any signal to the caller.
            if (queue.size >= maxQueueSize) return
            queue.add(item)
            shouldFlush = queue.size >= flushBatchSize
        }
        if (shouldFlush) flushChannel.trySend(Unit)
    }

    suspend fun flush() = drainAndExport()

    private suspend fun drainAndExport() {
        exportMutex.withLock {
            val records = queueMutex.withLock {
                // Returns from drainAndExport itself, so the exporter is never called with an
                // empty list.
                if (queue.isEmpty()) return
                queue.toList().also { queue.clear() }
            }
            exporter(records)
        }
    }
}
