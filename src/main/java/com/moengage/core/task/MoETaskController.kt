package com.moengage.core.task

import androidx.annotation.MainThread
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import unnamed.ExecutorProvider
import unnamed.PlatformLogLevel
import unnamed.SdkLogger

/**
 * **Internal** — Backing controller for [MoETask].
 *
 * Manages settlement guards, state transitions, callback registration,
 * and thread-safe main-thread dispatch.
 *
 * [MoETask] is a thin wrapper that delegates all of its own logic to
 * this class.
 */
internal class MoETaskController<T> {

    /**
     * Guards the handler slots and the dispatched flags. Every read or write of them happens
     * inside synchronized(lock).
     */
    private val lock = Any()

    /**
     * State is written only under lock. Settlement leaves only Pending, so the first resolve or
     * reject wins and later ones are dropped.
     */
    @Volatile
    private var state: State<T> = State.Pending

    // -----------------------------------------------------------------------
    // Callback Registration
    // -----------------------------------------------------------------------

    private var successHandler: ((T) -> Unit)? = null
    private var failureHandler: ((MoERequestFailure) -> Unit)? = null
    private var completeHandler: ((MoEResult<T>) -> Unit)? = null

    /**
     * Each flag is set before posting. This way a second pass through tryDispatchCallback, or a
     * handler registered after dispatch, never receives the result twice.
     */
    private var isSuccessDispatched = false
    private var isFailureDispatched = false
    private var isCompleteDispatched = false

    // -----------------------------------------------------------------------
    // Settlement
    // -----------------------------------------------------------------------

    /** Settles the task if it is still pending and dispatches any registered callbacks. */
    private fun settle(result: MoEResult<T>) {
        synchronized(lock) {
            // A second resolve or reject, or any settlement after cancel, is ignored without
            // notice.
            if (state is State.Pending) {
                state = State.Settled(result)
                tryDispatchCallback()
            }
        }
    }

    /** Posts the settled result on the main thread to each registered handler that has not been dispatched yet. */
    private fun tryDispatchCallback() {
        // Callers must hold lock. This runs both on settlement and on each registration, so a
        // handler added after settling still receives the result.
        val currentState = state
        if (currentState is State.Settled) {
            val result = currentState.result
            // Dispatch onSuccess if applicable
            successHandler?.let { s ->
                if (result is MoEResult.Success && !isSuccessDispatched) {
                    isSuccessDispatched = true
                    // The value is read before posting so the main-thread lambda captures only the
                    // data, not controller state.
                    val data = result.data
                    CoreUtils.postOnMainThread { s(data) }
                }
            }
            // Dispatch onFailure if applicable
            failureHandler?.let { s ->
                if (result is MoEResult.Failure && !isFailureDispatched) {
                    isFailureDispatched = true
                    val error = result.error
                    CoreUtils.postOnMainThread { s(error) }
                }
            }
            // Dispatch onComplete
            completeHandler?.let { s ->
                if (!isCompleteDispatched) {
                    isCompleteDispatched = true
                    CoreUtils.postOnMainThread { s(result) }
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    /** Discards all registered callbacks and transitions to Cancelled. */
    fun cancel() {
        synchronized(lock) {
            // This overwrites any state, including Settled. Callbacks already posted to the main
            // thread are not withdrawn and still run.
            state = State.Cancelled
            successHandler = null
            failureHandler = null
            completeHandler = null
        }
    }

    // -----------------------------------------------------------------------
    // Callback Registration
    // -----------------------------------------------------------------------

    /**
     * Executes [block] and automatically settles the task with the result or a failure if an exception is thrown.
     *
     * The [block] executes synchronously on the calling thread; callbacks
     * are dispatched on the main thread as usual.
     */
    fun catching(block: () -> T) {
        // Any Throwable from block, including Errors, becomes an UnknownError rejection, and
        // nothing is rethrown to the caller.
        try {
            val result = block()
            resolve(result)
        } catch (e: Throwable) {
            reject(e)
        }
    }

    // Registers a callback to be invoked when the task is completed.
    fun onComplete(@MainThread callback: (MoEResult<T>) -> Unit) {
        synchronized(lock) {
            // Registration after cancel returns early so a slot cleared by cancel is never
            // refilled.
            if (state is State.Cancelled) return
            completeHandler = callback
            tryDispatchCallback()
        }
    }

    // Registers a callback to be invoked when the task succeeds.
    fun onSuccess(@MainThread callback: (T) -> Unit) {
        synchronized(lock) {
            if (state is State.Cancelled) return
            successHandler = callback
            tryDispatchCallback()
        }
    }

    // Registers a callback to be invoked when the task fails.
    fun onFailure(@MainThread callback: (MoERequestFailure) -> Unit) {
        synchronized(lock) {
            if (state is State.Cancelled) return
            failureHandler = callback
            tryDispatchCallback()
        }
    }

    // -----------------------------------------------------------------------
    // Settlement (Framework Only)
    // -----------------------------------------------------------------------

    /**
     * Rejects this task with an unknown error wrapping [throwable].
     *
     * The failure [MoERequestFailure.reason] is set to
     * [MoERequestFailureReason.UnknownError]; the [MoERequestFailure.message]
     * is set to [Throwable.message] or the default "Unknown error" if null.
     *
     * Has no effect if already settled or cancelled.
     */
    fun reject(throwable: Throwable) = reject(
        MoERequestFailure(
            reason = MoERequestFailureReason.UnknownError,
            message = throwable.message ?: "Unknown error",
            throwable = throwable
        )
    )

    /**
     * Rejects this task with the given [error].
     * Has no effect if already settled or cancelled.
     */
    fun reject(error: MoERequestFailure) {
        settleOnBackgroundThread(MoEResult.Failure(error))
    }

    /**
     * Resolves this task with the given [data].
     * Has no effect if already settled or cancelled.
     */
    fun resolve(data: T) {
        settleOnBackgroundThread(MoEResult.Success(data))
    }

    /** Settles the task; when called on the main thread, the settlement is moved to a background executor. */
    private fun settleOnBackgroundThread(result: MoEResult<T>) {
        try {
            // On the main thread, settlement is handed to the executor, so resolve and reject
            // return before the state changes. On other threads, settlement is synchronous.
            if (CoreUtils.isMainThread()) {
                ExecutorProvider.executorService.execute { settle(result) }
            } else {
                settle(result)
            }
        } catch (e: Throwable) {
            // If the executor refuses the job, the error is only logged. The task then stays
            // Pending and no callback fires.
            SdkLogger.print(PlatformLogLevel.ERROR, e) { "settleOnBackgroundThread(): " }
        }
    }

    // -----------------------------------------------------------------------
    // Internal State
    // -----------------------------------------------------------------------

    /**
     * Internal state machine for [MoETask].
     */
    sealed class State<out T> {
        /** Initial state — the task has not yet settled or been cancelled. */
        object Pending : State<Nothing>()
        /** Terminal state — the task has settled with the given [result]. */
        data class Settled<T>(val result: MoEResult<T>) : State<T>()
        /** Terminal state — the task has been cancelled. */
        object Cancelled : State<Nothing>()
    }
}
