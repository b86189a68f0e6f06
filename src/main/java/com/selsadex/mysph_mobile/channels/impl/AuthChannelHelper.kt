package com.selsadex.mysph_mobile.channels.impl

import android.os.Build
import com.selsadex.mysph_mobile.models.IAPConfiguration
import sg.com.selsadex.platform.android.mysph.login.Environment

/**
 * Helper functions for the auth channel.
 */
internal object AuthChannelHelper {
    
    /**
     * Cached Flutter configuration
     */
    @Volatile
    private var cachedFlutterConfig: Map<String, String>? = null
    
    /**
     * BuildConfig field name constants
     */
    enum class BuildConfigStringField(val value: String) {
        MYSPH_REDIRECT_URL("MYSPH_REDIRECT_URL"),
        LEGACY_WEB_REDIRECT_URL("LEGACY_WEB_REDIRECT_URL")
    }
    
    /**
     * Gets the BuildConfig class for the host application.
     * BuildConfig is generated in the host app's package, not the library's.
     * 
     * @return BuildConfig class or null if not found
     */
    private fun getAppBuildConfig(): Class<*>? {
        // Any lookup failure, such as the class being absent, returns null. All BuildConfig-based
        // values then fall back to their defaults.
        return try {
            // The package is fixed. A host whose BuildConfig lives elsewhere gets null here.
            val basePackage = "com.tortalin.st"
            val buildConfigClassName = "$basePackage.BuildConfig"
            Class.forName(buildConfigClassName)
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Gets a String BuildConfig field from the host app.
     * 
     * @param fieldName The name of the BuildConfig field (use BuildConfigStringField enum values)
     * @return The field value as String, or null if not found or not a String
     */
    private fun getBuildConfigString(fieldName: BuildConfigStringField): String? {
        return try {
            val buildConfig = getAppBuildConfig()
            // getField only finds public fields. A missing field throws, which the catch turns
            // into null. A non-String value also gives null through as?.
            val field = buildConfig?.getField(fieldName.value)
            field?.get(null) as? String
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Retrieves the cached Flutter configuration.
     * @return The cached configuration map, or null if not yet initialized
     */
    fun getCachedFlutterConfig(): Map<String, String>? = cachedFlutterConfig
    
    /**
     * Gets the build flavor from the FLAVOR field of the host BuildConfig.
     * 
     * @param buildConfig The BuildConfig class for the host application.
     * @return the flavor, or "production" if it cannot be read
     */
    private fun getBuildFlavor(buildConfig: Class<*>?): String {
        return try {
            val flavorField = buildConfig?.getField("FLAVOR")
            val flavor = flavorField?.get(null) as? String
            // A missing or null FLAVOR means production.
            flavor ?: "production"
        } catch (e: Exception) {
            // Fallback: default to production
            "production"
        }
    }

    /**
     * Returns the environment (PROD/UAT) based on build variant.
     * Uses the FLAVOR build config field to determine the environment.
     * Defaults to production if detection fails.
     */
    fun determineEnvironment(): Environment {
        return try {
            val buildConfig = getAppBuildConfig()
            val flavor = getBuildFlavor(buildConfig)
            
            // Only "uat" in any case selects UAT. Every other flavor, for example "staging", gives
            // PROD.
            if (flavor.equals("uat", ignoreCase = true)) {
                Environment.UAT
            } else {
                Environment.PROD
            }
        } catch (e: Exception) {
            // Fallback: default to PROD
            Environment.PROD
        }
    }

    /**
     * Creates IAPConfiguration from Flutter config and environment.
     * 
     * @param environment The environment (PROD or UAT)
     * @param flutterConfig The Flutter configuration map from cache
     * @return IAPConfiguration instance
     * @throws IllegalArgumentException if Flutter config is missing or required fields are missing
     */
    fun getIAPConfig(environment: Environment, flutterConfig: Map<String, String>?): IAPConfiguration {
        // Keys are checked in this order. The first missing one is the only one reported, as an
        // IllegalArgumentException.
        require(flutterConfig != null) { AuthChannelConstants.ErrorMessages.FLUTTER_CONFIG_REQUIRED }

        val idpfBaseUrl = flutterConfig["IDPF_BASE_URL"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.IDPF_BASE_URL_REQUIRED)

        // The host BuildConfig value wins. The Flutter entry is used only when BuildConfig has
        // none, so this throws only if both are absent.
        val redirectUrl = resolveRedirectUrl(flutterConfig["MYSPH_REDIRECT_URL"])
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.MYSPH_REDIRECT_URL_REQUIRED)

        val oauthServerUrl = flutterConfig["OAUTH_SERVER"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.OAUTH_SERVER_REQUIRED)

        val clientId = flutterConfig["MYSPH_CLIENT_ID"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.CLIENT_ID_REQUIRED)

        val androidBiometricTitle = flutterConfig["BIOMETRIC_TITLE"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.BIOMETRIC_TITLE_REQUIRED)

        val androidBiometricSubtitle = flutterConfig["BIOMETRIC_SUBTITLE"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.BIOMETRIC_SUBTITLE_REQUIRED)

        // Optional: an empty description is used when absent.
        val androidBiometricDescription = flutterConfig["BIOMETRIC_DESCRIPTION"] ?: ""

        val mailingRecipient = flutterConfig["MAILING_RECIPIENT"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.MAILING_RECIPIENT_REQUIRED)

        val mailingSubject = flutterConfig["MAILING_SUBJECT"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.MAILING_SUBJECT_REQUIRED)

        val appName = flutterConfig["MAILING_APP_NAME"]
            ?: throw IllegalArgumentException(AuthChannelConstants.ErrorMessages.MAILING_APP_NAME_REQUIRED)

        // Any environment other than UAT is sent as "production".
        val env = when (environment) {
            Environment.UAT -> "uat"
            else -> "production"
        }

        // Use PUB_ID from Flutter config, with default from constants
        val pubId = flutterConfig["PUB_ID"] ?: AuthChannelConstants.Config.PUB_ID
        // Lightbox uses a different pubId below API 31
        val lightboxPubId = resolveLightBoxPubId(pubId)

        // The first argument is positional and gets the API-adjusted pubId, not the raw one.
        return IAPConfiguration(
            lightboxPubId,
            idpfBaseUrl = idpfBaseUrl,
            webRedirectUrl = redirectUrl,
            webLoginAuthServer = oauthServerUrl,
            webLoginUrlClientId = clientId,
            flavor = env,
            biometricTitle = androidBiometricTitle,
            biometricSubtitle = androidBiometricSubtitle,
            biometricDescription = androidBiometricDescription,
            mailingRecipient = mailingRecipient,
            mailingSubject = mailingSubject,
            mailingAppName = appName
        )
    }

    /**
     * Returns the Lightbox ad-service pubId to use on this device:
     * unchanged on API 31 and above, with an `_sdk30` suffix below.
     *
     * @param pubId the pub id supplied from Flutter config.
     * @return the pubId Lightbox should initialize ads with.
     */
    fun resolveLightBoxPubId(pubId: String): String =
        when {
            // Build.VERSION_CODES.S is API 31. Example: "st_android" stays as is on API 31, but on
            // API 30 it becomes "st_android_sdk30".
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> pubId
            else -> pubId + "_sdk30"
        }

    /**
     * The post-login redirect URL: the host BuildConfig value, else the fallback.
     * Below API 31 the legacy web redirect URL is used when the host defines one.
     */
    fun resolveRedirectUrl(modernRedirectUrlFallback: String? = null): String? {
        // Precedence for the modern URL: host BuildConfig first, then the caller's fallback.
        val modernRedirectUrl = getBuildConfigString(BuildConfigStringField.MYSPH_REDIRECT_URL)
            ?: modernRedirectUrlFallback
        val legacyRedirectUrl = getBuildConfigString(BuildConfigStringField.LEGACY_WEB_REDIRECT_URL)

        return when {
            // From API 31 up the legacy URL is ignored, even if defined.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> modernRedirectUrl
            // Below API 31 a defined legacy URL replaces the modern one. Without it, the modern
            // URL is used, which can still be null.
            legacyRedirectUrl != null -> legacyRedirectUrl
            else -> modernRedirectUrl
        }
    }

    /**
     * Stores the Flutter configuration in the cache.
     * @param config The configuration map to cache
     */
    fun storeFlutterConfig(config: Map<String, String>) {
        // This replaces any earlier config. The field is @Volatile, so reads on other threads see
        // the latest assignment.
        cachedFlutterConfig = config
    }
}
