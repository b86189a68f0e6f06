/*
 * Checks that a MoETask settles once: it runs its success or failure handlers and then its
 * complete handler, ignores later settlement, maps a thrown exception or a duplicate submission to
 * a failure reason, and does nothing after cancel. Settlement happens on a background thread and
 * handlers run through the main looper, so each test settles off the main thread and then idles
 * the looper.
 */
package com.moengage.core.task

import android.os.Looper
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.platform.internal.thread.executor.JobSubmissionFailure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MoETaskTest {

    /**
     * Runs block on a new thread, waits up to five seconds for it to finish, then idles the main
     * looper so handlers posted there run before the assertions.
     */
    private fun <T> settleOffMain(block: () -> Unit) {
        val done = CountDownLatch(1)
        Thread { block(); done.countDown() }.start()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun resolveDispatchesSuccessAndCompleteOnceEach() {
        val task = MoETask<String>()
        val seen = mutableListOf<Any>()
        // onComplete receives the MoEResult itself, so the list ends with MoEResult.Success rather
        // than a string.
        task.onSuccess { seen.add("success:$it") }.onFailure { seen.add("failure") }.onComplete { seen.add(it) }
        settleOffMain<Unit> {
            task.resolve("shown")
            // Only the first settlement dispatches; this later reject adds no failure entry.
            task.reject(IllegalStateException("late"))
        }
        assertEquals(listOf("success:shown", MoEResult.Success("shown")), seen)
    }

    @Test
    fun catchingTurnsThrowableIntoUnknownErrorAndLateHandlerStillFires() {
        val task = MoETask<Int>()
        settleOffMain<Unit> { task.catching { throw IllegalArgumentException("boom") } }
        var failure: MoERequestFailure? = null
        // The handler is attached after the task has already failed, and the extra idle below
        // still delivers the stored failure to it.
        task.onFailure { failure = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MoERequestFailureReason.UnknownError, failure?.reason)
        assertEquals("boom", failure?.message)
    }

    @Test
    fun duplicateSubmissionRejectsWithDuplicateFunctionCall() {
        val task = MoETask<Unit>()
        var reason: MoERequestFailureReason? = null
        task.onFailure { reason = it.reason }
        // A DUPLICATE submission failure turns into a rejection with DuplicateFunctionCall.
        settleOffMain<Unit> { task.rejectOnSubmissionFailure(JobSubmissionFailure.DUPLICATE) }
        assertEquals(MoERequestFailureReason.DuplicateFunctionCall, reason)
    }

    @Test
    fun cancelledTaskIgnoresSettlement() {
        val task = MoETask<String>()
        var called = false
        task.onComplete { called = true }
        task.cancel()
        // After cancel, resolving does not reach onComplete.
        settleOffMain<Unit> { task.resolve("x") }
        assertEquals(false, called)
    }
}
