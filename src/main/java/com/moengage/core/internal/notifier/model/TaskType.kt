/*
 * Four task kinds, pairing submit or execute with job or runnable.
 */
package com.moengage.core.internal.notifier.model

internal enum class TaskType {
    SUBMIT_JOB,
    SUBMIT_RUNNABLE,
    EXECUTE_JOB,
    EXECUTE_RUNNABLE
}
