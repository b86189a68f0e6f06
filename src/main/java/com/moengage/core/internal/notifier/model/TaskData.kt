/*
 * Sealed task payload: either a job tag with a single-instance flag, or nothing.
 */
package com.moengage.core.internal.notifier.model

internal sealed class TaskData {

    data class JobTaskData(
        val jobTag: String,
        val isSingleInstanceJob: Boolean
    ) : TaskData()

    class EmptyTaskData : TaskData()
}
