/*
 * Merges the device, configuration, user, analytics and debug repository interfaces into one type,
 * so callers depend on a single local repository. On top of them it adds store-wide cleanup and
 * builders for the network BaseRequest and JSON query parameters.
 */
package com.moengage.core.internal.repository.local.common

import com.moengage.core.exceptions.InvalidEncryptionKeyException
import com.moengage.core.internal.model.ComplianceType
import com.moengage.core.internal.model.DevicePreferences
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.BaseRequest
import com.moengage.core.internal.repository.local.analytics.AnalyticsLocalRepository
import com.moengage.core.internal.repository.local.configuration.ConfigurationLocalRepository
import com.moengage.core.internal.repository.local.debug.DebugDataLocalRepository
import com.moengage.core.internal.repository.local.device.DeviceLocalRepository
import com.moengage.core.internal.repository.local.user.UserLocalRepository
import com.moengage.core.internal.utils.JsonObjectBuilder

import org.json.JSONException

/**
 * Combines the local repositories for app data, analytics and debugging.
 */
internal interface LocalRepository :
    // App data
    DeviceLocalRepository,
    ConfigurationLocalRepository,
    UserLocalRepository,

    // Analytics
    AnalyticsLocalRepository,

    // Debugging
    DebugDataLocalRepository {

    fun clearData()

    /**
     * complianceType is nullable; what a null value clears is left to implementations.
     */
    fun clearCachedData(complianceType: ComplianceType?)

    fun removeExpiredData()

    @Throws(InvalidEncryptionKeyException::class, JSONException::class)
    fun getBaseRequest(): BaseRequest

    /**
     * Callers pass the device preferences and push tokens, either of which may be null, along with
     * the SdkInstance.
     */
    @Throws(JSONException::class)
    fun getQueryParam(
        devicePreferences: DevicePreferences?,
        pushTokens: PushTokens?,
        sdkInstance: SdkInstance
    ): JsonObjectBuilder

    @Throws(JSONException::class)
    fun getDefaultQueryParam(): JsonObjectBuilder
}
