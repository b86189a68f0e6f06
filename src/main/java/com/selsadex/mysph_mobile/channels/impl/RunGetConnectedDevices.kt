/*
 * Fetches the devices logged in to the account and passes them to the callback. Only an
 * unauthorized error becomes a failure. Every other error, whether returned or thrown, becomes an
 * empty list, so the caller sees an unauthorized state but not other fetch problems.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.DeviceManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AuthChannelImpl.runGetConnectedDevices(
    manager: DeviceManager,
    callback: (Result<Any?>) -> Unit
) {
    try {
        when (val result = manager.getLoggedInDevices()) {
            is GetDevicesResult.Success -> {
                callback(Result.success(result.devices))
            }

            is GetDevicesResult.Error -> {
                // Only when isUnauthorizedError accepts the result is the error surfaced, with a
                // fallback message when the result has none.
                if (this.isUnauthorizedError(result)) {
                    callback(
                        Result.failure(
                            AuthChannelException(
                                AuthChannelErrorCode.UNAUTHORIZED.code,
                                result.message ?: "Unknown error"
                            )
                        )
                    )
                } else {
                    callback(Result.success(emptyList<Any>()))
                }
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of reporting an empty list.
        if (e is CancellationException) throw e
        // Thrown errors are classified by their text. Any message that contains the UNAUTHORIZED
        // code string is reported as unauthorized.
        if (e.message?.contains(AuthChannelErrorCode.UNAUTHORIZED.code) == true) {
            callback(
                Result.failure(
                    AuthChannelException(
                        AuthChannelErrorCode.UNAUTHORIZED.code,
                        e.message ?: "Unknown error"
                    )
                )
            )
        } else {
            callback(Result.success(emptyList<Any>()))
        }
    }
}
