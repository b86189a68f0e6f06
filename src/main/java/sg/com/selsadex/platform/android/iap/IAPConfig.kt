package sg.com.selsadex.platform.android.iap

import kotlin.time.Duration

/**
 * Settings of the purchase library: the verification backend and the app's identity there.
 * Developer testing options take effect only in a DEBUG build and are all off by default.
 */
data class IAPConfig(
    var baseUrl: String = "",
    var apiKey: String = "",
    var serviceCode: String = "",
    var appName: String = "",
    var deviceId: String = "",
    var buildType: BuildType = BuildType.RELEASE,
    var developerTestingOptions: DeveloperTestingOptions = DeveloperTestingOptions(),
) {
    enum class BuildType { DEBUG, RELEASE }

    data class DeveloperTestingOptions(
        val alwaysSucceed: Boolean = false,
        val alwaysFail: Boolean = false,
        val delay: Duration = Duration.ZERO,
        val simulatedData: String? = null,
    )

    data class TestingConfig(val options: DeveloperTestingOptions)

    /** Returns why the config can't be used, or null when it can. */
    fun validate(): String? = when {
        baseUrl.isBlank() -> "IAPConfig.baseUrl is not set."
        serviceCode.isBlank() -> "IAPConfig.serviceCode is not set."
        else -> null
    }

    fun testingConfig(): TestingConfig = TestingConfig(
        if (buildType == BuildType.DEBUG) developerTestingOptions else DeveloperTestingOptions()
    )
}
