// Stand-in for com.moengage.core.internal.utils.CoreUtils (vendor SDK, not served): the helpers the
// tree's copy calls.
package com.moengage.core.internal.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

object CoreUtils {
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun postOnMainThread(block: () -> Unit) {
        if (isMainThread()) block() else Handler(Looper.getMainLooper()).post(block)
    }

    fun isUserRegistered(context: Context, sdkInstance: com.moengage.core.internal.model.SdkInstance): Boolean =
        sdkInstance.coreRepository(context).isUserRegistered

    fun getApplicationContext(context: Context): Context = context.applicationContext ?: context
}
