// Stand-in for com.moengage.platform.internal.thread.executor.JobSubmissionFailure (vendor SDK, not served).
package com.moengage.platform.internal.thread.executor

enum class JobSubmissionFailure { DUPLICATE, ERROR }
