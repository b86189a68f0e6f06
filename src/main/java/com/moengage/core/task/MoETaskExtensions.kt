package com.moengage.core.task

import com.moengage.core.model.MoERequestFailure
import com.moengage.core.model.MoERequestFailureReason
import com.moengage.platform.internal.thread.executor.JobSubmissionFailure

/**
 * Converts a [JobSubmissionFailure] into a [MoERequestFailure] and rejects this task.
 *
 * @param result The [JobSubmissionFailure] describing why submission failed.
 */
internal fun MoETask<*>.rejectOnSubmissionFailure(result: JobSubmissionFailure) {
    // There is no else branch, so every JobSubmissionFailure value must be mapped here for this to
    // compile. DUPLICATE maps to DuplicateFunctionCall, not UnknownError.
    val reason = when (result) {
        JobSubmissionFailure.DUPLICATE -> MoERequestFailureReason.DuplicateFunctionCall
        JobSubmissionFailure.ERROR -> MoERequestFailureReason.UnknownError
    }
    val failure = MoERequestFailure(
        reason = reason,
        message = "Task submission failed due to $reason"
    )
    reject(failure)
}
