package sg.com.selsadex.appbt.model

/** The paywall prompt's texts and button colour, from the remote config. */
data class PaywallConfig(
    val title: String = "",
    val details: String = "",
    val subscribeText: String = "",
    val subscribeButtonText: String = "",
    val termsAndConditionsText: String = "",
    val subscribeButtonColor: String = ""
)
