/*
 * Fetches stored login data and reports it only when the user is logged in.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.exception.AuthChannelException
import sg.com.selsadex.platform.android.mysph.login.LoginManager

internal suspend fun runFetchLoginData(loginManager: LoginManager, callback: (Result<Any?>) -> Unit){
    try {
        when(val loginData = loginManager.getLoginData()){
            // Absent data is a success carrying null, while data for a logged-out user fails with
            // LOGIN_FAILED.
            null -> callback(Result.success(null))
            else -> if (loginData.isLoggedIn()){
                callback(Result.success(loginData))
            } else callback(Result.failure(AuthChannelException("LOGIN_FAILED", "Failed to login user")))
        }
    }catch (t: Throwable){
        callback(Result.failure(t))
    }
}
