/*
 * Checks LogBatchProcessor under virtual time: records go out in a batch once flushBatchSize is
 * reached, when flush is called, or when the interval elapses, and records beyond maxQueueSize are
 * dropped. The processor runs in its own TestScope on the shared test scheduler, so runCurrent and
 * advanceTimeBy drive its coroutines, and that scope is cancelled at the end.
 */
package com.onesignal.logger.internal

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class LogBatchProcessorTest {

    @Test
    fun flushesWhenBatchSizeReachedAndDropsBeyondQueueCap() = runTest {
        val batches = mutableListOf<List<Any>>()
        val scope = TestScope(testScheduler)
        val processor = LogBatchProcessor(scope, maxQueueSize = 3, flushBatchSize = 2, flushIntervalMillis = 60_000) { batches.add(it) }
        // Lets the processor's startup coroutines run before anything is enqueued.
        scope.runCurrent()
        processor.enqueue("a")
        scope.runCurrent()
        // One record is below the batch size of 2 and the interval is 60 seconds, so nothing is
        // exported yet.
        assertEquals(emptyList<List<Any>>(), batches)
        processor.enqueue("b")
        scope.runCurrent()
        assertEquals(listOf(listOf("a", "b")), batches)

        listOf("c", "d", "e", "f").forEach { processor.enqueue(it) }
        processor.flush()
        // the queue holds at most 3 records: "f" is dropped
        assertEquals(listOf("c", "d", "e"), batches.flatten().drop(2))
        scope.cancel()
    }

    @Test
    fun intervalElapsingExportsPendingRecords() = runTest {
        val batches = mutableListOf<List<Any>>()
        val scope = TestScope(testScheduler)
        val processor = LogBatchProcessor(scope, maxQueueSize = 10, flushBatchSize = 5, flushIntervalMillis = 1_000) { batches.add(it) }
        processor.enqueue("only")
        // 999 ms is just under the 1_000 ms interval, so nothing goes out; two more ms cross it
        // and the single pending record is exported although the batch of 5 is not full.
        scope.advanceTimeBy(999)
        assertEquals(0, batches.size)
        scope.advanceTimeBy(2)
        assertEquals(listOf(listOf("only")), batches)
        scope.cancel()
    }
}
