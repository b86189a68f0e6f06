package com.moengage.core.internal.state

import android.content.Context
import androidx.annotation.WorkerThread
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.initialisation.OperationBlocker

// Manage instance Operation states.

internal fun SdkInstance.evaluateAccountSuspension(context: Context) {
    sdkOperationBlockerManager.evaluateAndUpdateInstanceStateBlocker(context, OperationBlocker.ACCOUNT_SUSPENDED)
}

@WorkerThread
internal fun SdkInstance.evaluateSdkStatus(context: Context) {
    sdkOperationBlockerManager.evaluateAndUpdateInstanceStateBlocker(context, OperationBlocker.SDK_DISABLED)
}

@WorkerThread
internal fun SdkInstance.evaluateUserContext(context: Context) {
    sdkOperationBlockerManager.evaluateAndUpdateInstanceStateBlocker(context, OperationBlocker.USER_STATE_CONTEXT_INVALID)
}

/**
 * Fetch the SDK operation blocker manager
 */
val SdkInstance.sdkOperationBlockerManager: SdkOperationBlockerManager
    get() {
        // The first access for an instance id creates and caches the manager.
        return SdkOperationBlockerManager.getInstance(this)
    }

/**
 * Fetch the account activity status from SDK operation blocker manager
 */
fun SdkInstance.isAccountActive(): Boolean {
    return sdkOperationBlockerManager.isNotBlockedBy(OperationBlocker.ACCOUNT_SUSPENDED)
}

/**
 * Fetch the sdk activity status from SDK operation blocker manager
 */
fun SdkInstance.isSdkEnabled(): Boolean {
    return sdkOperationBlockerManager.isNotBlockedBy(OperationBlocker.SDK_DISABLED)
}

/**
 * Fetch the user context status from SDK operation blocker manager
 */
fun SdkInstance.isSdkUserContextValid(): Boolean {
    return sdkOperationBlockerManager.isNotBlockedBy(OperationBlocker.USER_STATE_CONTEXT_INVALID)
}

/**
 * Fetch the instance activity status from SDK operation blocker manager
 */
fun SdkInstance.isOperational(): Boolean {
    // True only when all three blockers are absent, unlike isInstanceOperational, which ignores
    // the user context.
    return sdkOperationBlockerManager.isOperational
}

/**
 * Fetch the sdk instance activity status
 */
fun SdkInstance.isInstanceOperational(): Boolean {
    // Ignores USER_STATE_CONTEXT_INVALID, so this can be true while isOperational is false.
    return isAccountActive() && isSdkEnabled()
}

/**
 * Decide whether the sdk user specific activity is allowed or not
 */
fun SdkInstance.isUserActivityAllowed(): Boolean {
    // Ignores ACCOUNT_SUSPENDED, so a suspended account with an enabled SDK and a valid user
    // context still passes.
    return isSdkEnabled() && isSdkUserContextValid()
}
