/*
 * Replies to a Flutter method call with null on any success, dropping the success value, and with
 * a channel error on failure.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.exception.AuthChannelException
import errors.ErrorDetails
import io.flutter.plugin.common.MethodChannel

internal class AuthChannelImplEmptyResultHandler(
    private val result: MethodChannel.Result,
    private val method: String
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handleResult(result)
    }

    fun handleResult(value: Result<Any?>) {
        value.onSuccess {
            result.success(null)
        }

        // Only one of the two blocks runs per Result, so the call gets exactly one reply; a null
        // throwable message stays null here.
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
