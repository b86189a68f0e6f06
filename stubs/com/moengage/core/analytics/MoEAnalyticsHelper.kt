// Stand-in for com.moengage.core.analytics.MoEAnalyticsHelper (vendor SDK, not served): records the
// calls; identifyUser stores the identity that getUserIdentities reads back ("uid").
package com.moengage.core.analytics

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.SdkFacadeState
import com.moengage.core.model.AppStatus
import java.util.Locale

object MoEAnalyticsHelper {
    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        // Nothing is batched or sent to MoEngage servers here, unlike the real helper; only the
        // event name and its JSON payload text are recorded.
        SdkFacadeState.record("trackEvent", eventName, properties.payload.toString())
    }

    fun setUserAttribute(context: Context, attributes: Map<String, Any>) {
        SdkFacadeState.userAttributes.putAll(attributes)
        SdkFacadeState.record("setUserAttribute", attributes)
    }

    fun identifyUser(context: Context, identity: String) {
        SdkFacadeState.identities["uid"] = identity
        SdkFacadeState.record("identifyUser", identity)
    }

    fun setEmailId(context: Context, value: String) {
        SdkFacadeState.userAttributes["USER_ATTRIBUTE_USER_EMAIL"] = value
        SdkFacadeState.record("setEmailId", value)
    }

    fun setAppStatus(context: Context, status: AppStatus) {
        SdkFacadeState.record("setAppStatus", status)
    }

    fun trackDeviceLocale(context: Context) {
        SdkFacadeState.record("trackDeviceLocale", Locale.getDefault().toString())
    }

    fun getUserIdentities(context: Context): Map<String, String>? =
        SdkFacadeState.identities.takeIf { it.isNotEmpty() }?.toMap()
}
