// Stand-in for com.moengage.core.MoECoreHelper (vendor SDK, not served): logout clears the recorded
// identity and attributes and notifies the logout listeners.
package com.moengage.core

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object MoECoreHelper {
    private val logoutListeners = CopyOnWriteArrayList<LogoutCompleteListener>()

    fun interface LogoutCompleteListener {
        fun logoutComplete()
    }

    fun addLogoutCompleteListener(listener: LogoutCompleteListener) {
        logoutListeners.add(listener)
    }

    fun logoutUser(context: Context) {
        SdkFacadeState.record("logoutUser")
        SdkFacadeState.identities.clear()
        SdkFacadeState.userAttributes.clear()
        logoutListeners.forEach { it.logoutComplete() }
    }
}
