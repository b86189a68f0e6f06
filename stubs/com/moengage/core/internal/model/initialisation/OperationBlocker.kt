// Stand-in for com.moengage.core.internal.model.initialisation.OperationBlocker (vendor SDK, not served).
package com.moengage.core.internal.model.initialisation

enum class OperationBlocker { ACCOUNT_SUSPENDED, SDK_DISABLED, USER_STATE_CONTEXT_INVALID }
