// Stand-in for the MoEngage SDK's public helpers (vendor SDK, not served by any registry):
// com.moengage.core.enableAdIdTracking and the state behind MoEAnalyticsHelper/MoECoreHelper.
@file:JvmName("MoEngageFacade")
package com.moengage.core

import android.content.Context

/** Calls the stand-in facade received, in order (name and arguments). */
object SdkFacadeState {
    val calls: MutableList<Pair<String, List<Any?>>> = java.util.Collections.synchronizedList(mutableListOf())
    val userAttributes: MutableMap<String, Any?> = java.util.concurrent.ConcurrentHashMap()
    val identities: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    var adIdTrackingEnabled: Boolean = false

    fun record(name: String, vararg args: Any?) {
        calls.add(name to args.toList())
    }

    fun reset() {
        calls.clear(); userAttributes.clear(); identities.clear(); adIdTrackingEnabled = false
    }
}

fun enableAdIdTracking(context: Context) {
    MoEngage.requireInitialised()
    SdkFacadeState.adIdTrackingEnabled = true
    SdkFacadeState.record("enableAdIdTracking")
}
