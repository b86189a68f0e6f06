// Stand-in for com.moengage.core.listeners.{SuccessCallback, FailureCallback} (vendor SDK, not served).
package com.moengage.core.listeners

fun interface SuccessCallback<T> {
    fun onSuccess(data: T)
}

fun interface FailureCallback {
    fun onFailure(throwable: Throwable)
}
