/*
 * Replies to a Flutter method call with a biometric enrollment outcome: a Boolean success is sent
 * as the reply value, and any failure is sent as a channel error.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.exception.AuthChannelException
import errors.ErrorDetails
import io.flutter.plugin.common.MethodChannel

internal class AuthChannelImplBiometricEnrollmentResultHandler(
    private val result: MethodChannel.Result,
    private val method: String
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handleResult(result)
    }

    fun handleResult(value: Result<Any?>) {
        value.onSuccess {
            // The success value must be a Boolean; any other type makes this cast throw.
            val isEnrolled = it as Boolean
            result.success(isEnrolled)
        }

        value.onFailure {
            val (errorCode, errorMsg) = if (it is AuthChannelException) {
                it.code to it.message
            } else {
                method to it.message
            }
            result.error(
                errorCode,
                errorMsg,
                ErrorDetails.from(it)
            )
        }
    }
}
