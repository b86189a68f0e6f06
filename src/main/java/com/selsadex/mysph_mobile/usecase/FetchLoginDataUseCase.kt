/*
 * Reads login data from a LoginManager in the activity's lifecycle scope and reports exactly one
 * Result to the callback. The result is success with null when there is no data, success with the
 * data when the user is logged in, and otherwise a LOGIN_FAILED failure.
 */
package com.selsadex.mysph_mobile.usecase

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.selsadex.mysph_mobile.channels.impl.AuthChannelErrorCode
import com.selsadex.mysph_mobile.exception.AuthChannelException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/**
 * The default Main.immediate dispatcher runs the callback on the main thread, without a
 * re-dispatch when the caller is already there.
 */
class FetchLoginDataUseCase(private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate) {

    fun execute(
        activity: ComponentActivity,
        manager: LoginManager,
        callback: (Result<LoginData?>) -> Unit
    ) {
        // lifecycleScope is cancelled when the activity is destroyed, so the callback may never
        // run.
        activity.lifecycleScope.launch(dispatcher) {
            try {
                val loginData = manager.getLoginData()
                if (loginData == null) {
                    callback.invoke(Result.success(null))
                    return@launch
                }

                if (loginData.isLoggedIn()) {
                    callback.invoke(Result.success(loginData))
                } else {
                    callback.invoke(
                        Result.failure(
                            AuthChannelException(
                                code = AuthChannelErrorCode.LOGIN_FAILED.code,
                                message = "Failed to login user"
                            )
                        )
                    )
                }
            } catch (exception: Throwable) {
                // Exceptions from getLoginData or isLoggedIn become failure results.
                callback.invoke(Result.failure(exception))
            }
        }
    }

}
