/*
 * Builds the SDK's initialisation configuration from Android resource values rather than from
 * code. getInitConfig is the entry point: it reads and validates the workspace id and data center
 * first, then fills each feature section of InitConfig through one private builder per section.
 * Every builder reads through the shared getResource extension, which turns a resource id into a
 * trimmed string, number, boolean, id or collection according to the requested
 * InitialisationConfigDataType. The only state is the Context whose resources are read. Each call
 * re-reads the resources and returns a fresh config, so the public methods may be called in any
 * order.
 */
package com.moengage.core.internal.initialisation

import android.content.Context
import android.content.res.Resources
import androidx.annotation.AnyRes
import com.moengage.core.DataCenter
import com.moengage.core.R
import com.moengage.core.config.CardConfig
import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.DomainConfig
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.INAPP_CONFIG_DEFAULT_INAPP_OPT_OUT_ACTIVITIES
import com.moengage.core.config.InAppConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.MoEngageEnvironmentConfig
import com.moengage.core.config.NetworkAuthorizationConfig
import com.moengage.core.config.NetworkDataSecurityConfig
import com.moengage.core.config.NetworkRequestConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.config.ProjectConfig
import com.moengage.core.config.PushConfig
import com.moengage.core.config.PushKitConfig
import com.moengage.core.config.RttConfig
import com.moengage.core.config.ScreenNameTrackingConfig
import com.moengage.core.config.StorageEncryptionConfig
import com.moengage.core.config.StorageSecurityConfig
import com.moengage.core.config.TRACKING_CONFIG_DEFAULT_OPTED_OUT_ACTIVITIES
import com.moengage.core.config.TRACKING_CONFIG_WHITE_LISTED_PACKAGES
import com.moengage.core.config.TrackingOptOutConfig
import com.moengage.core.config.UserRegistrationConfig
import com.moengage.core.exceptions.ConfigurationMismatchError
import com.moengage.core.internal.model.initialisation.InitialisationConfigDataType
import com.moengage.core.internal.model.initialisation.InitialisationConfigSource
import com.moengage.core.model.IntegrationPartner
import com.moengage.core.model.environment.MoEngageEnvironment

/**
 * Holds only the context; the parser reads context.resources on each call and keeps no cached
 * values.
 */
class InitialisationConfigFileParser(
    private val context: Context,
) {

    /**
     * Throws ConfigurationMismatchError when the workspace id is blank or the data center integer
     * is not one of the mapped values; in either case no feature section is read.
     */
    @Throws(ConfigurationMismatchError::class)
    fun getInitConfig(): InitConfig {
        val workspaceId = getWorkspaceId()
        // Checked before the data center, so resources missing both values report the empty
        // workspace id. Because getWorkspaceId already trims, an id made only of spaces also
        // counts as blank here.
        if (workspaceId.isBlank()) {
            throw ConfigurationMismatchError("Workspace id can't be empty")
        }
        // Reading the data center before construction means an invalid value throws before any
        // InitConfig is built.
        val dataCenter = getDataCenter(context.resources)

        // The two required values go through the constructor; each optional section is then
        // assigned in the apply block, and each is read independently from the same resources.
        return InitConfig(workspaceId, dataCenter).apply {
            cardConfig = getCardConfig(context.resources)
            push = getPushConfig(context.resources)
            log = getLogConfig(context.resources)
            trackingOptOut = getTrackingOptOutConfig(context.resources)
            rtt = getRttConfig(context.resources)
            inApp = getInAppConfig(context.resources)
            dataSync = getDataSyncConfig(context.resources)
            integrationPartner = getIntegrationPartner(context.resources)
            storageSecurityConfig = getStorageSecurityConfig(context.resources)
            networkRequestConfig = getNetworkRequestConfig(context.resources)
            userRegistrationConfig = getUserRegistrationConfig(context.resources)
            environmentConfig = getEnvironmentConfig(context.resources)
            // Every config returned here carries the FILE source, whatever the resources contain.
            source = InitialisationConfigSource.FILE
            projectConfig = getProjectConfig(context.resources)
        }
    }

    /**
     * Returns the workspace id with surrounding whitespace trimmed by getResource; the
     * empty-string default is not consulted because the STRING branch reads the resource directly.
     */
    fun getWorkspaceId(): String {
        return context.resources.getResource(
            InitialisationConfigDataType.STRING,
            R.string.com_moengage_core_workspace_id,
            ""
        )
    }

    /**
     * Fetches the flag indicating whether file based initialisation is enabled or not.
     *
     * @return [Boolean] - true if file based initialisation is enabled, false otherwise.
     * */
    fun isFileBasedInitialisationEnabled(): Boolean {
        // The true default is passed, but the BOOLEAN branch returns the resource value directly,
        // so the result is whatever the boolean resource holds.
        return context.resources.getResource(
            InitialisationConfigDataType.BOOLEAN,
            R.bool.com_moengage_core_file_based_initialisation_enabled,
            true
        )
    }

    /**
     * Maps the configured integer to a DataCenter: 1 to 6 map to the matching numbered constants
     * and 101 maps to dataCenter101. Any other number, for example 0 or 7, falls to the else
     * branch and throws.
     */
    @Throws(ConfigurationMismatchError::class)
    private fun getDataCenter(resources: Resources): DataCenter {
        return when (
            resources.getResource(InitialisationConfigDataType.INTEGER, R.integer.com_moengage_core_data_center, -1)
        ) {
            1 -> DataCenter.dataCenter1
            2 -> DataCenter.dataCenter2
            3 -> DataCenter.dataCenter3
            4 -> DataCenter.dataCenter4
            5 -> DataCenter.dataCenter5
            6 -> DataCenter.dataCenter6
            101 -> DataCenter.dataCenter101
            else -> throw ConfigurationMismatchError("Data center not configured properly")
        }
    }

    /**
     * Trims and lowercases the string resource, then compares it with each partner's value; for
     * example " Segment " becomes "segment", which yields SEGMENT only if that equals
     * IntegrationPartner.SEGMENT.value. Any text matching neither partner gives null.
     */
    private fun getIntegrationPartner(resources: Resources): IntegrationPartner? {
        return when (
            resources.getResource<String?>(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_integration_partner,
                null
            )?.lowercase()
        ) {
            IntegrationPartner.SEGMENT.value -> IntegrationPartner.SEGMENT
            IntegrationPartner.M_PARTICLE.value -> IntegrationPartner.M_PARTICLE
            else -> null
        }
    }

    /**
     * Wraps the storage encryption section read by getStorageEncryptionConfig; no other storage
     * setting is read here.
     */
    private fun getStorageSecurityConfig(resources: Resources): StorageSecurityConfig {
        return StorageSecurityConfig(getStorageEncryptionConfig(resources))
    }

    /**
     * Combines two boolean tracking switches, the list of activities excluded from screen
     * tracking, and the package filtering section from getScreenNameTrackingConfig. The opt-out
     * list keeps resource order and duplicates because STRING_LIST converts the array with toList.
     */
    private fun getTrackingOptOutConfig(resources: Resources): TrackingOptOutConfig {
        return TrackingOptOutConfig(
            isCarrierTrackingEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_carrier_tracking_enabled,
                true
            ),
            isDeviceAttributeTrackingEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_device_attribute_tracking_enabled,
                true
            ),
            screenTrackingOptOutActivities = resources.getResource<List<String>>(
                InitialisationConfigDataType.STRING_LIST,
                R.array.com_moengage_core_screen_tracking_opt_out_activities,
                TRACKING_CONFIG_DEFAULT_OPTED_OUT_ACTIVITIES
            ),
            screenNameTrackingConfig = getScreenNameTrackingConfig(resources)
        )
    }

    /**
     * Returns the NetworkRequestConfig object containing the configurations for network requests.
     */
    private fun getNetworkRequestConfig(resources: Resources): NetworkRequestConfig {
        // Each of the four settings comes from its own resource or builder, and none depends on
        // another, so their read order does not matter.
        return NetworkRequestConfig(
            networkDataSecurityConfig = getNetworkDataSecurityConfig(resources),
            networkAuthorizationConfig = getNetworkAuthorizationConfig(resources),
            shouldCache = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_should_cache_connection,
                true
            ),
            domainConfig = getDomainConfig(resources)
        )
    }

    /**
     * The custom base domain is the trimmed string resource. No format check is done here, so any
     * text is passed to DomainConfig as written.
     */
    private fun getDomainConfig(resources: Resources): DomainConfig {
        return DomainConfig(
            resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_custom_base_domain,
                ""
            )
        )
    }

    /**
     * Returns the NetworkAuthorizationConfig object containing the configurations for authorization.
     */
    private fun getNetworkAuthorizationConfig(resources: Resources): NetworkAuthorizationConfig {
        // Reads two independent boolean switches, JWT authorization and whether authorization
        // applies to all users; this parser does not check that they agree with each other.
        return NetworkAuthorizationConfig(
            isJwtAuthorizationEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_jwt_authorization_enabled,
                false
            ),
            isAuthorizationEnabledForAllUsers = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_authorization_enabled_all_users,
                false
            )
        )
    }

    /**
     * Returns the NetworkDataSecurityConfig object containing the configurations for encryption.
     */
    private fun getNetworkDataSecurityConfig(resources: Resources): NetworkDataSecurityConfig {
        // Reads the encryption switch and two encoded keys as trimmed strings. The keys are stored
        // exactly as written and are neither decoded nor checked against the switch here.
        return NetworkDataSecurityConfig(
            isEncryptionEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_network_encryption_enabled,
                false
            ),
            encodedDebugKey = resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_encryption_encoded_debug_key,
                ""
            ),
            encodedReleaseKey = resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_encryption_encoded_release_key,
                ""
            )
        )
    }

    /**
     * A single boolean resource decides storage encryption.
     */
    private fun getStorageEncryptionConfig(resources: Resources): StorageEncryptionConfig {
        return StorageEncryptionConfig(
            isEncryptionEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_storage_encryption_enabled,
                false
            )
        )
    }

    /**
     * The boolean resource decides whether attribute and registration calls are separate.
     */
    private fun getUserRegistrationConfig(resources: Resources): UserRegistrationConfig {
        return UserRegistrationConfig(
            isSeparateAttributeAndRegistrationCallEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_user_registration_enabled,
                false
            )
        )
    }

    /**
     * Reads one boolean that controls background sync for the rtt section.
     */
    private fun getRttConfig(resources: Resources): RttConfig {
        return RttConfig(
            isBackgroundSyncEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_rtt_background_sync_enabled,
                true
            )
        )
    }

    /**
     * The interval is an integer resource widened to Long by the LONG branch, so it can only hold
     * values in Int range; for example, 900 becomes 900L. The periodic and app-closed switches are
     * separate booleans read without cross-checks.
     */
    private fun getDataSyncConfig(resources: Resources): DataSyncConfig {
        return DataSyncConfig(
            isPeriodicFlushEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_periodic_data_sync_enabled,
                true
            ),
            periodicFlushIntervalInSeconds = resources.getResource(
                InitialisationConfigDataType.LONG,
                R.integer.com_moengage_core_periodic_data_sync_interval,
                -1L
            ),
            isAppClosedSyncEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_background_data_sync_enabled,
                true
            )
        )
    }

    /**
     * The token retry interval comes from an integer resource widened to Long. The notification,
     * FCM and PushKit sections are each built by their own builder from the same resources.
     */
    private fun getPushConfig(resources: Resources): PushConfig {
        return PushConfig(
            tokenRefreshRetryIntervalSeconds = resources.getResource(
                InitialisationConfigDataType.LONG,
                R.integer.com_moengage_push_notification_token_retry_interval,
                20L
            ),
            notificationConfig = getNotificationConfig(resources),
            fcmConfig = getFcmConfig(resources),
            pushKitConfig = getPushKitConfig(resources),
        )
    }

    /**
     * The two images are resource ids, not loaded drawables: each is the given id when that id
     * exists, otherwise -1. The date format is a trimmed pattern string and is not validated here.
     */
    private fun getCardConfig(resources: Resources): CardConfig {
        return CardConfig(
            placeHolderImage = resources.getResource(
                InitialisationConfigDataType.DRAWABLE,
                R.drawable.com_moengage_cards_ui_place_holder_image,
                -1
            ),
            inboxEmptyImage = resources.getResource(
                InitialisationConfigDataType.DRAWABLE,
                R.drawable.com_moengage_cards_ui_inbox_empty_image,
                -1
            ),
            dateFormat = resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_cards_ui_date_format,
                "MMM dd, hh:mm a"
            ),
            swipeRefreshEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_cards_ui_swipe_refresh_enabled,
                true
            )
        )
    }

    /**
     * The console level is an integer resource passed through unchanged, so no range check happens
     * here.
     */
    private fun getLogConfig(resources: Resources): LogConfig {
        return LogConfig(
            consoleLogLevel = resources.getResource(
                InitialisationConfigDataType.INTEGER,
                R.integer.com_moengage_core_log_level,
                3
            ),
            isLogEnabledForRelease = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_log_enabled_for_release_build,
                false
            )
        )
    }

    /**
     * The opt-out activity list keeps resource order; the show-in-new-activity flag is a separate
     * boolean.
     */
    private fun getInAppConfig(resources: Resources): InAppConfig {
        return InAppConfig(
            inAppOptOutActivities = resources.getResource<List<String>>(
                InitialisationConfigDataType.STRING_LIST,
                R.array.com_moengage_inapp_display_opt_out_activities,
                INAPP_CONFIG_DEFAULT_INAPP_OPT_OUT_ACTIVITIES
            ),
            isShowInNewActivityEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_inapp_show_in_new_activity_enabled,
                false
            )
        )
    }

    /**
     * Icons and colour are resource ids rather than resolved values: the COLOR branch returns the
     * id itself, not the colour value, and any missing id becomes -1. The four behaviour flags are
     * plain boolean resources.
     */
    private fun getNotificationConfig(resources: Resources): NotificationConfig {
        return NotificationConfig(
            smallIcon = resources.getResource(
                InitialisationConfigDataType.DRAWABLE,
                R.drawable.com_moengage_push_notification_small_icon,
                -1
            ),
            largeIcon = resources.getResource(
                InitialisationConfigDataType.DRAWABLE,
                R.drawable.com_moengage_push_notification_large_icon,
                -1
            ),
            color = resources.getResource(
                InitialisationConfigDataType.COLOR,
                R.color.com_moengage_push_notification_color,
                -1
            ),
            isMultipleNotificationInDrawerEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_push_multiple_notification_in_drawer_enabled,
                false
            ),
            isBuildingBackStackEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_push_building_back_stack_enabled,
                true
            ),
            isLargeIconDisplayEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_push_large_icon_display_enabled,
                true
            ),
            isDirectPostingForHeadsupEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_push_direct_posting_for_heads_up_enabled,
                false
            ),
        )
    }

    /**
     * One boolean decides whether FCM registration is enabled.
     */
    private fun getFcmConfig(resources: Resources): FcmConfig {
        return FcmConfig(
            isFcmRegistrationEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_fcm_registration_enabled,
                true
            )
        )
    }

    /**
     * One boolean decides whether PushKit registration is enabled.
     */
    private fun getPushKitConfig(resources: Resources): PushKitConfig {
        return PushKitConfig(
            isPushKitRegistrationEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_push_kit_registration_enabled,
                false
            )
        )
    }

    /**
     * Wraps the environment chosen by getEnvironment.
     */
    private fun getEnvironmentConfig(resources: Resources): MoEngageEnvironmentConfig {
        return MoEngageEnvironmentConfig(getEnvironment(resources))
    }

    /**
     * Compares without regard to case by lowercasing both the trimmed resource and each label. For
     * example, " Test " becomes "test" and selects TEST, "LIVE" selects LIVE, and any other text
     * selects DEFAULT rather than failing.
     */
    private fun getEnvironment(resources: Resources): MoEngageEnvironment {
        return when (
            resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_environment,
                "DEFAULT"
            ).lowercase()
        ) {
            "LIVE".lowercase() -> {
                MoEngageEnvironment.LIVE
            }

            "TEST".lowercase() -> {
                MoEngageEnvironment.TEST
            }

            else -> MoEngageEnvironment.DEFAULT
        }
    }

    /**
     * The project id is the trimmed string resource; unlike the workspace id, it is not checked
     * for blankness.
     */
    private fun getProjectConfig(resources: Resources): ProjectConfig {
        return ProjectConfig(
            projectId = resources.getResource(
                InitialisationConfigDataType.STRING,
                R.string.com_moengage_core_project_id,
                ""
            )
        )
    }

    /**
     * The whitelisted packages are converted with toSet, so repeated entries collapse into one;
     * package filtering is a separate boolean switch.
     */
    private fun getScreenNameTrackingConfig(resources: Resources): ScreenNameTrackingConfig {
        return ScreenNameTrackingConfig(
            isPackageFilteringEnabled = resources.getResource(
                InitialisationConfigDataType.BOOLEAN,
                R.bool.com_moengage_core_screen_tracking_package_filtering_enabled,
                false
            ),
            whiteListedPackages = resources.getResource<Set<String>>(
                InitialisationConfigDataType.STRING_SET,
                R.array.com_moengage_core_screen_tracking_whitelisted_packages,
                TRACKING_CONFIG_WHITE_LISTED_PACKAGES
            )
        )
    }

    /**
     * Reads the resource as the given data type. Drawable and colour ids fall back to [defaultValue]
     * when no such resource exists.
     */
    private inline fun <reified T> Resources.getResource(
        dataType: InitialisationConfigDataType,
        @AnyRes resId: Int,
        defaultValue: T
    ): T {
        // Only the DRAWABLE and COLOR branch can return defaultValue. Every other branch reads the
        // resource directly, so a missing id there throws Resources.NotFoundException instead of
        // falling back. T must match what the chosen branch produces, such as String for STRING,
        // Long for LONG and List<String> for STRING_LIST, or the cast can fail at runtime.
        return when (dataType) {
            // Trimming means surrounding spaces or newlines in the resource never reach the
            // config.
            InitialisationConfigDataType.STRING -> getString(resId).trim() as T

            InitialisationConfigDataType.INTEGER -> getInteger(resId) as T

            // getInteger yields an Int, which is widened here; for example, 20 becomes 20L.
            InitialisationConfigDataType.LONG -> getInteger(resId).toLong() as T

            InitialisationConfigDataType.BOOLEAN -> getBoolean(resId) as T

            // Returns the id itself, so callers get a reference to resolve later, not a loaded
            // drawable or colour value.
            InitialisationConfigDataType.DRAWABLE, InitialisationConfigDataType.COLOR -> try {
                // getResourceTypeName throws Resources.NotFoundException for an unknown id; its
                // result is discarded.
                getResourceTypeName(resId) // To check if the resource for the given id exists
                resId as T
            } catch (exception: Resources.NotFoundException) {
                defaultValue
            }

            // Keeps the array's order and its duplicate entries.
            InitialisationConfigDataType.STRING_LIST -> getStringArray(resId).toList() as T

            // Drops duplicate entries from the array.
            InitialisationConfigDataType.STRING_SET -> getStringArray(resId).toSet() as T
        }
    }
}
