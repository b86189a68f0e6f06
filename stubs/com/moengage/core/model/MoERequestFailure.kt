// Stand-in for com.moengage.core.model.MoERequestFailure(+Reason) (vendor SDK, not served).
package com.moengage.core.model

interface MoERequestFailureReason {
    data object SdkState : MoERequestFailureReason
    data object UnknownError : MoERequestFailureReason
    data object DuplicateFunctionCall : MoERequestFailureReason
    data object FeatureDisabled : MoERequestFailureReason
    data object InvalidParameters : MoERequestFailureReason
    data object NetworkError : MoERequestFailureReason
    data object ServerError : MoERequestFailureReason
    data object AuthenticationFailed : MoERequestFailureReason
}

data class MoERequestFailure(
    val reason: MoERequestFailureReason,
    val message: String,
    val throwable: Throwable? = null,
)
