/*
 * Fetches the devices logged into the account and passes the list, or a coded
 * AuthChannelException, to the callback.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.usecases.results.GetDevicesResult

internal suspend fun runGetConnectedDevices(loginManager: LoginManager, dataCallback: (Result<Any?>) -> Unit) {
    try {
        val result = loginManager.getLoggedInDevices()

        when (result) {
            is GetDevicesResult.Success -> dataCallback(Result.success(result.devices))

            is GetDevicesResult.Error -> {
                // InvalidSession is the only Error subtype mapped to UNAUTHORIZED. Every other
                // error gets the generic code, and a null message is replaced with a default text.
                val error = if (result is GetDevicesResult.Error.InvalidSession) {
                    AuthChannelException(
                        "UNAUTHORIZED",
                        result.message ?: "Token is invalid or expired"
                    )
                } else {
                    AuthChannelException(
                        "GET_CONNECTED_DEVICES_FAILED",
                        result.message ?: "Failed to retrieve connected devices"
                    )
                }
                dataCallback(Result.failure(error))
            }
        }
    } catch (e: Throwable) {
        // Unlike the other runners, a thrown exception is rewrapped with the generic code, so its
        // original type is lost and only its message is kept.
        dataCallback(
            Result.failure(
                AuthChannelException(
                    "GET_CONNECTED_DEVICES_FAILED",
                    e.message ?: "Unknown error"
                )
            )
        )
    }
}
