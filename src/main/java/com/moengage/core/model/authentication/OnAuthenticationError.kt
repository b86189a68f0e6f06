/*
 * Callback for authentication failures; onError is annotated to run on the main thread.
 */
package com.moengage.core.model.authentication

import androidx.annotation.MainThread

interface OnAuthenticationError {

    @MainThread
    fun onError(error: AuthenticationError)

}
