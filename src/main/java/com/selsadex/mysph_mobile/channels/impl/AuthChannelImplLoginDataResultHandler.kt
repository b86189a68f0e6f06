/*
 * Replies to a Flutter method call with login data converted into a channel value by the owning
 * impl's mapper, or with a channel error on failure.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.exception.AuthChannelException
import errors.ErrorDetails
import io.flutter.plugin.common.MethodChannel
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

internal class AuthChannelImplLoginDataResultHandler(
    private val result: MethodChannel.Result,
    private val method: String,
    private val impl: AuthChannelImpl
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handleResult(result)
    }

    fun handleResult(value: Result<Any?>) {
        value.onSuccess {
            // A null success value is allowed and is replied as null without calling the mapper; a
            // non-null value that is not LoginData makes the cast throw.
            val loginData = it as LoginData?
            result.success(loginData?.let {
                impl.mapper(it)
            })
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
