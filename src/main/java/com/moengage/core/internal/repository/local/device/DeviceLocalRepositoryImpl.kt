/*
 * Implements DeviceLocalRepository by mapping each getter and setter onto a fixed key in
 * dataAccessor.preference, with defaults such as 0, false, an empty string or "FCM" when a key is
 * absent. Two members bypass the preference store: getDeviceInfo delegates to a data-layer
 * function, and storePushCampaign converts an InboxEntity through MarshallingHelper and inserts it
 * through the database adapter. SdkStatus and the Android-id tracking flag are kept as JSON
 * strings and parsed on read. tokenLock guards push-token reads and writes, and the instance
 * itself guards the one-time creation of the device unique id.
 */
package com.moengage.core.internal.repository.local.device

import android.content.Context
import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import com.moengage.core.internal.model.DeviceIdentifierPreference
import com.moengage.core.internal.model.DevicePreferences
import com.moengage.core.internal.model.PushTokens
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.SdkStatus
import com.moengage.core.internal.model.data.DeviceInfo
import com.moengage.core.internal.model.database.DataAccessor
import com.moengage.core.internal.model.database.entity.InboxEntity
import com.moengage.core.internal.repository.local.MarshallingHelper
import com.moengage.core.internal.utils.androidIdPreferenceFromJson
import com.moengage.core.internal.utils.androidIdPreferenceToJson
import com.moengage.core.internal.utils.defaultJsonSerializer
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import unnamed.PlatformLogLevel

internal class DeviceLocalRepositoryImpl(
    private val context: Context,
    private val dataAccessor: DataAccessor,
    private val sdkInstance: SdkInstance,
) : DeviceLocalRepository {

    private val tag = "Core_DeviceLocalRepositoryImpl"

    /**
     * Built once per repository from the same context and instance; only storePushCampaign uses
     * it.
     */
    private val marshallingHelper = MarshallingHelper(context, sdkInstance)

    private val dbAdapter = dataAccessor.dbAdapter

    /**
     * Held by getPushTokens and storePushToken, so a read of both tokens cannot interleave with a
     * write made through storePushToken.
     */
    private val tokenLock = Any()

    @Throws(JSONException::class)
    override fun getDeviceInfo(sdkInstance: SdkInstance): DeviceInfo {
        return com.moengage.core.internal.data.getDeviceInfo(context, sdkInstance)
    }

    override fun getSdkStatus(): SdkStatus {
        // A missing "feature_status" entry means nothing was ever stored, and the fallback
        // SdkStatus(true) is returned.
        val statusString =
            dataAccessor.preference.getString("feature_status", null) ?: return SdkStatus(true)

        // The string is the JSON that storeSdkStatus writes, decoded with the same serializer; a
        // null decode result also falls back to SdkStatus(true).
        return defaultJsonSerializer.decodeFromString(SdkStatus.serializer(), statusString) ?: SdkStatus(true)
    }

    override fun storeSdkStatus(status: SdkStatus) {
        dataAccessor.preference.putString(
            "feature_status",
            defaultJsonSerializer.encodeToJsonElement(SdkStatus.serializer(), status).toString()
        )
    }

    override fun getPushTokens(): PushTokens {
        // Each getString gets "" as its default, and a null result is also mapped to "", so absent
        // tokens come back as empty strings, never null.
        return synchronized(tokenLock) {
            PushTokens(
                dataAccessor.preference.getString("registration_id", "") ?: "",
                dataAccessor.preference.getString("mi_push_token", "") ?: ""
            )
        }
    }

    /**
     * The key is written as given; only "registration_id" and "mi_push_token" are read back by
     * getPushTokens.
     */
    override fun storePushToken(key: String, token: String) {
        synchronized(tokenLock) {
            dataAccessor.preference.putString(key, token)
        }
    }

    /**
     * Removes the same two keys that getPushTokens reads, after which it returns two empty
     * strings.
     */
    override fun clearPushTokens() {
        dataAccessor.preference.removeKey("registration_id")
        dataAccessor.preference.removeKey("mi_push_token")
    }

    override fun storePushService(pushService: String) {
        dataAccessor.preference.putString("push_service", pushService)
    }

    override fun getPushService(): String {
        // When no service was ever stored, the result is "FCM".
        return dataAccessor.preference.getString("push_service", "FCM") ?: "FCM"
    }

    override fun storeVerificationRegistrationTime(time: Long) {
        // The key spelling must match what earlier writes used; changing it would make previously
        // stored times read as 0.
        dataAccessor.preference.putLong("verfication_registration_time", time)
    }

    override fun getVerificationRegistrationTime(): Long {
        return dataAccessor.preference.getLong("verfication_registration_time", 0L)
    }

    override fun storeNotificationPermissionTrackedTime(time: Long) {
        // Any Throwable from the write is logged and swallowed, so callers never see a failure and
        // the getter keeps returning the older value or 0.
        try {
            dataAccessor.preference.putLong("notification_permission_tracked_time", time)
        } catch (e: Throwable) {
            sdkInstance.logger.print(PlatformLogLevel.ERROR, e) {
                "$tag storeNotificationPermissionTrackedTime() : "
            }
        }
    }

    override fun getNotificationPermissionTrackedTime(): Long {
        return dataAccessor.preference.getLong("notification_permission_tracked_time", 0L)
    }

    override fun isDeviceRegistered(): Boolean {
        return dataAccessor.preference.getBoolean("is_device_registered", false)
    }

    override fun storeDeviceRegistrationState(state: Boolean) {
        dataAccessor.preference.putBoolean("is_device_registered", state)
    }

    override fun isDeviceRegisteredForVerification(): Boolean {
        return dataAccessor.preference.getBoolean("has_registered_for_verification", false)
    }

    override fun storeIsDeviceRegisteredForVerification(hasVerificationRegistered: Boolean) {
        dataAccessor.preference.putBoolean("has_registered_for_verification", hasVerificationRegistered)
    }

    override fun getInstallStatus(): Boolean {
        return dataAccessor.preference.getBoolean("pref_installed", false)
    }

    override fun storeInstallStatus(status: Boolean) {
        dataAccessor.preference.putBoolean("pref_installed", status)
    }

    override fun getAppVersionCode(): Int {
        return dataAccessor.preference.getInt("appVersion", 0)
    }

    override fun storeAppVersionCode(versionCode: Int) {
        dataAccessor.preference.putInt("appVersion", versionCode)
    }

    @Throws(CryptographyFailedException::class, SecurityModuleMissingException::class)
    override fun storePushCampaign(inboxEntity: InboxEntity): Long {
        // The declared exceptions are not caught here and reach the caller; the returned Long is
        // whatever the adapter's insert into "MESSAGES" reports.
        return dbAdapter.insert("MESSAGES", marshallingHelper.contentValuesFromInboxData(inboxEntity))
    }

    override fun storeAdTrackingStatus(state: Int) {
        dataAccessor.preference.putInt("PREF_KEY_MOE_ISLAT", state)
    }

    override fun getAdTrackingStatus(): Int {
        return dataAccessor.preference.getInt("PREF_KEY_MOE_ISLAT", 0)
    }

    override fun storeAdIdTrackingState(isEnabled: Boolean) {
        // Written under the same key that getDeviceIdentifierTrackingState reads for the
        // advertising-id flag.
        dataAccessor.preference.putBoolean("is_gaid_tracking_enabled", isEnabled)
    }

    @Throws(JSONException::class)
    override fun getDeviceIdentifierTrackingState(): DeviceIdentifierPreference {
        val deviceIdentifierPref =
            dataAccessor.preference.getString("device_identifier_tracking_preference", null)

        // An absent or empty entry yields false without parsing; a malformed entry throws
        // JSONException to the caller. Example: with nothing stored under either key, the result
        // is DeviceIdentifierPreference(false, false).
        val trackAndroidId = if (deviceIdentifierPref.isNullOrEmpty()) false else JSONObject(deviceIdentifierPref).androidIdPreferenceFromJson()
        val trackGaid = dataAccessor.preference.getBoolean("is_gaid_tracking_enabled", false)
        return DeviceIdentifierPreference(trackAndroidId, trackGaid)
    }

    override fun storeAndroidIdTrackingState(isEnabled: Boolean) {
        // The flag is stored as a JSON string rather than a boolean, which is why the reader
        // parses it with androidIdPreferenceFromJson.
        dataAccessor.preference.putString(
            "device_identifier_tracking_preference",
            isEnabled.androidIdPreferenceToJson().toString()
        )
    }

    override fun storeGaid(gaid: String) {
        dataAccessor.preference.putString("PREF_KEY_MOE_GAID", gaid)
    }

    override fun getGaid(): String {
        // An absent advertising id reads as an empty string.
        return dataAccessor.preference.getString("PREF_KEY_MOE_GAID", "") ?: ""
    }

    override fun getLastInAppShownTime(): Long {
        return dataAccessor.preference.getLong("MOE_LAST_IN_APP_SHOWN_TIME", 0L)
    }

    override fun storeLastInAppShownTime(currentTime: Long) {
        dataAccessor.preference.putLong("MOE_LAST_IN_APP_SHOWN_TIME", currentTime)
    }

    override fun getDeviceUniqueId(): String {
        // Fast path without locking once an id has been stored.
        dataAccessor.preference.getString("core_device_unique_id", null)?.let {
            return it
        }

        // Re-reads under the lock so that two first-time callers racing past the fast path get the
        // same id: the first generates and stores a UUID, and the second finds it already stored.
        // The lock is the instance, not tokenLock.
        synchronized(this) {
            val uniqueId: String =
                dataAccessor.preference.getString(
                    "core_device_unique_id",
                    null
                ) ?: UUID.randomUUID().toString().also {
                    dataAccessor.preference.putString("core_device_unique_id", it)
                }

            return uniqueId
        }
    }

    override fun getDevicePreferences(): DevicePreferences {
        // Only the opt-out flag is read, defaulting to false; nothing in this class writes
        // "data_tracking_opt_out".
        return DevicePreferences(
            dataTrackingOptOut =  dataAccessor.preference.getBoolean("data_tracking_opt_out", false)
        )
    }
}
