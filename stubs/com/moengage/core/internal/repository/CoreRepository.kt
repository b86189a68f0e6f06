// Stand-in for the MoEngage core repository (vendor SDK, not served): the SDK status and user
// registration state per SDK instance, kept in the instance's shared preferences.
package com.moengage.core.internal.repository

import android.content.Context
import com.moengage.core.internal.model.SdkInstance

data class SdkStatus(val isEnabled: Boolean)

class CoreRepository(context: Context, sdkInstance: SdkInstance) {
    private val prefs = context.getSharedPreferences("moengage_core_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE)

    var sdkStatus: SdkStatus
        get() = SdkStatus(prefs.getBoolean(KEY_SDK_ENABLED, true))
        set(value) = prefs.edit().putBoolean(KEY_SDK_ENABLED, value.isEnabled).apply()

    var isUserRegistered: Boolean
        get() = prefs.getBoolean(KEY_USER_REGISTERED, false)
        set(value) = prefs.edit().putBoolean(KEY_USER_REGISTERED, value).apply()

    private companion object {
        const val KEY_SDK_ENABLED = "sdk_enabled"
        const val KEY_USER_REGISTERED = "user_registered"
    }
}
