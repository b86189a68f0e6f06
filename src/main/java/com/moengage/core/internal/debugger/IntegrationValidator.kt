package com.moengage.core.internal.debugger

import com.moengage.core.internal.global.GlobalState
import unnamed.ExecutorProvider

@PublishedApi
internal fun validate(
    throwable: Throwable,
    validation: () -> Boolean = { false },
) {
    // Return early if it is a non-debug build
    if (!GlobalState.isDebugBuild()) return
    // Return early if the validator is not enabled for the current build
    if (!GlobalState.isIntegrationValidatorEnabled()) return
    // If the validation passes, don't throw the exception
    if (validation()) return
    // The throwable is raised inside the submitted task rather than here, so this caller always
    // returns normally.
    ExecutorProvider.executorService.execute {
        throw throwable
    }
}
