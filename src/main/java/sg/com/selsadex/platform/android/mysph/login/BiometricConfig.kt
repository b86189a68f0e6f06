package sg.com.selsadex.platform.android.mysph.login

/** Texts of the biometric login prompt. */
data class BiometricConfig(
    val title: String = "Log in with biometrics",
    val subtitle: String = "",
    val description: String = "Confirm your identity to log in.",
    val cancel: String = "Cancel",
    val usePassword: String = "Use password",
)
