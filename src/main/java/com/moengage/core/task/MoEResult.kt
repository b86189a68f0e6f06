package com.moengage.core.task

import com.moengage.core.model.MoERequestFailure

/**
 * Sealed result type representing the outcome of an asynchronous SDK task.
 *
 * Use [Success] to carry a successful result of type [T], or [Failure] to
 * carry a [MoERequestFailure] describing what went wrong.
 *
 * Pattern-match on the result using `when` to handle each case exhaustively:
 * ```kotlin
 * task.onComplete { result ->
 *     when (result) {
 *         is MoEResult.Success -> { /* use result.data */ }
 *         is MoEResult.Failure -> { /* inspect result.error */ }
 *     }
 * }
 * ```
 */
sealed class MoEResult<out T> {
    /**
     * The operation completed successfully and produced [data].
     *
     * @property data The result value of the task.
     */
    data class Success<T>(val data: T) : MoEResult<T>()

    /**
     * The operation failed.
     *
     * @property error Details about what went wrong.
     */
    data class Failure(val error: MoERequestFailure) : MoEResult<Nothing>()
}
