/*
 * Declares the local store for device-level state: SDK feature status, push tokens and push
 * service, registration and install flags, app version code, ad and device-identifier tracking
 * choices, the advertising id, in-app timing, a device unique id and device preferences. Most
 * members come in store/get pairs over the same piece of state. Storing a push campaign is the one
 * write that returns a value (a Long). getDeviceInfo and getDeviceIdentifierTrackingState declare
 * JSONException.
 */
package com.moengage.core.internal.repository.local.device

import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.model.DeviceIdentifierPreference
import com.moengage.core.internal.model.DevicePreferences
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.data.DeviceInfo
import com.moengage.core.internal.model.database.entity.InboxEntity
import org.json.JSONException

internal interface DeviceLocalRepository {
    @Throws(JSONException::class)
    fun getDeviceInfo(sdkInstance: SdkInstance): DeviceInfo

    /**
     * Paired with storeSdkStatus; the two exchange a whole SdkStatus object rather than single
     * fields.
     */
    fun getSdkStatus(): SdkStatus

    fun storeSdkStatus(status: SdkStatus)

    fun getPushTokens(): PushTokens

    /**
     * The key decides which token slot is written, so callers must pass a key that getPushTokens
     * reads back.
     */
    fun storePushToken(key: String, token: String)

    fun clearPushTokens()

    fun storePushService(pushService: String)

    fun getPushService(): String

    /**
     * Store verification registration time
     */
    fun storeVerificationRegistrationTime(time: Long)

    fun getVerificationRegistrationTime(): Long

    fun storeNotificationPermissionTrackedTime(time: Long)

    fun getNotificationPermissionTrackedTime(): Long

    /**
     * True if the device is registered.
     */
    fun isDeviceRegistered(): Boolean


    fun storeDeviceRegistrationState(state: Boolean)

    /**
     * True if the device is registered for verification.
     */
    fun isDeviceRegisteredForVerification(): Boolean

    fun storeIsDeviceRegisteredForVerification(hasVerificationRegistered: Boolean)

    /**
     * True if the SDK has been already installed.
     */
    fun getInstallStatus(): Boolean

    fun storeInstallStatus(status: Boolean)

    fun getAppVersionCode(): Int


    fun storeAppVersionCode(versionCode: Int)

    /**
     * Persists a push campaign record and returns a Long from the insert; failures surface as the
     * two declared exceptions.
     */
    @Throws(CryptographyFailedException::class, SecurityModuleMissingException::class)
    fun storePushCampaign(inboxEntity: InboxEntity): Long

    fun storeAdTrackingStatus(state: Int)

    /**
     * Get the current ad tracking status.
     */
    fun getAdTrackingStatus(): Int

    /**
     * Advertising-id and Android-id tracking are stored by separate methods, and
     * getDeviceIdentifierTrackingState reads both back as one DeviceIdentifierPreference.
     */
    fun storeAdIdTrackingState(isEnabled: Boolean)

    /**
     * Get the current Android id and advertising id tracking state.
     */
    @Throws(JSONException::class)
    fun getDeviceIdentifierTrackingState(): DeviceIdentifierPreference

    fun storeAndroidIdTrackingState(isEnabled: Boolean)

    fun storeGaid(gaid: String)

    fun getGaid(): String

    fun getLastInAppShownTime(): Long

    fun storeLastInAppShownTime(currentTime: Long)

    fun getDeviceUniqueId(): String

    /**
     * Unlike most members, this getter has no store counterpart in this contract.
     */
    fun getDevicePreferences(): DevicePreferences
}
