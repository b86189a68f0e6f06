package sg.com.selsadex.platform.android.mysph.login

/** UI options of the login screens; [biometricConfig] holds the biometric prompt texts. */
data class UiConfig(
    val biometricConfig: BiometricConfig = BiometricConfig(),
)
