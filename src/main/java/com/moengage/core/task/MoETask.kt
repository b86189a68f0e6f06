package com.moengage.core.task

import androidx.annotation.MainThread
import androidx.annotation.RestrictTo
import com.moengage.core.model.MoERequestFailure

/**
 * Thread-safe, callback-based task that delivers a [MoEResult] via [onComplete], [onSuccess], and [onFailure] callbacks.
 */
class MoETask<T> internal constructor() {

    /** Internal state manager — tracks settlement, cancellation, and callback registration. */
    private val controller = MoETaskController<T>()

    // -----------------------------------------------------------------------
    // Callback Registration
    // -----------------------------------------------------------------------

    /**
     * Registers a callback to be invoked on the main thread when the task
     * completes — whether successfully or as a failure.
     *
     * * If the task has already completed, the callback is posted to the main
     *   thread immediately.
     * * The completion callback is dispatched at most once.
     *
     * @param callback Invoked on the main thread with a [MoEResult] when the task finishes.
     * @return This [MoETask] instance for fluent chaining (e.g. `task.onComplete{}.onSuccess{}`).
     */
    fun onComplete(@MainThread callback: (MoEResult<T>) -> Unit): MoETask<T> {
        // Only one completion callback is kept. Registering again before dispatch replaces the
        // earlier one, and one registered after dispatch never fires. Any registration on a
        // cancelled task is ignored.
        controller.onComplete(callback)
        return this
    }

    /**
     * Registers a callback to be invoked on the main thread when the task
     * completes successfully.
     *
     * * If the task has already completed successfully, the callback is posted
     *   to the main thread immediately.
     * * If the task has already failed, this callback will not fire.
     *
     * @param callback Invoked on the main thread with the task's data when the task execution has completed successfully.
     * @return This [MoETask] instance for fluent chaining (e.g. `task.onSuccess{}.onFailure{}`).
     */
    fun onSuccess(@MainThread callback: (T) -> Unit): MoETask<T> {
        // Follows the same single-slot rule as onComplete, so the last success callback registered
        // before dispatch wins. A failure result leaves this callback stored but never called.
        controller.onSuccess(callback)
        return this
    }

    /**
     * Registers a callback to be invoked on the main thread if the task
     * completes with an error.
     *
     * * If the task has already failed, the callback is posted to the main
     *   thread immediately.
     * * If the task has already succeeded, this callback will not fire.
     *
     * @param callback Invoked on the main thread with the [MoERequestFailure] when the task execution has failed.
     * @return This [MoETask] instance for fluent chaining (e.g. `task.onFailure{}.onSuccess{}`).
     */
    fun onFailure(@MainThread callback: (MoERequestFailure) -> Unit): MoETask<T> {
        // Follows the same single-slot rule: only the last failure callback registered before
        // dispatch is called. It is never called for a successful result.
        controller.onFailure(callback)
        return this
    }

    // -----------------------------------------------------------------------
    // Settlement (Framework Only)
    // -----------------------------------------------------------------------

    // Resolves the task with the given data.
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun resolve(data: T) = controller.resolve(data)

    // Rejects the task with the given throwable.
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reject(throwable: Throwable) = controller.reject(throwable)

    // Rejects the task with the given failure.
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reject(error: MoERequestFailure) = controller.reject(error)

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    /**
     * Cancels the task and discards all registered callbacks.
     *
     * After cancellation:
     * * The task will not settle — even if the underlying operation finishes,
     *   the result is discarded.
     * * No further callbacks ([onSuccess], [onFailure], [onComplete]) will be dispatched.
     */
    fun cancel() = controller.cancel()


    // -----------------------------------------------------------------------
    // Factory (Framework Only)
    // -----------------------------------------------------------------------

    /**
     * Executes [block] and automatically settles the task with the result or,
     * if an exception is thrown, rejects it with a [MoERequestFailure].
     *
     * The [block] executes synchronously on the calling thread; callbacks
     * are dispatched on the main thread as usual.
     *
     * Returns `this` for convenient chaining:
     * ```kotlin
     * MoETask<Boolean>().catching { performWork() }.onSuccess { ... }
     * ```
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun catching(block: () -> T) = apply { controller.catching(block) }
}
