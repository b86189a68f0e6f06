package sg.com.selsadex.platform.android.coreservices.config

/**
 * What core services start with: the MoEngage account (none: MoEngage is not started) and the
 * build type. Callers of `updateConfig` change it in place.
 */
data class CoreServicesConfig(
    var moEngageConfig: MoEngageConfig? = null,
    var buildType: BuildType = BuildType.RELEASE,
) {
    enum class BuildType { DEBUG, RELEASE }
}
