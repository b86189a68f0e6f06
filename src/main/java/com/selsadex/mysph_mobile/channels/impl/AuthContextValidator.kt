package com.selsadex.mysph_mobile.channels.impl

import androidx.activity.ComponentActivity
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import java.lang.ref.WeakReference
import sg.com.selsadex.platform.android.mysph.login.LoginManager

/**
 * Shared context validation helper for AuthChannel implementations.
 * Provides consistent activity and login manager validation.
 */
class AuthContextValidator(
    private val activityRef: WeakReference<ComponentActivity>,
    private val loginManagerUseCase: LoginManagerUseCase
) {
    /**
     * Validates activity and login manager context before executing block.
     * Returns the validated context to the block.
     */
    fun <T> withValidContext(
        callback: (Result<T>) -> Unit,
        block: (ComponentActivity, LoginManager) -> T
    ) {
        // The activity is held weakly. Once it has been collected, the callback gets an
        // IllegalStateException and block never runs.
        val activity = activityRef.get()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }

        // Only an IllegalStateException from require() is reported through the callback. Other
        // exceptions propagate to the caller.
        val loginManager = try {
            loginManagerUseCase.require()
        } catch (e: IllegalStateException) {
            callback(Result.failure(e))
            return
        }

        // The callback is called here only on failure, and the value block returns is discarded.
        block(activity, loginManager)
    }
}
