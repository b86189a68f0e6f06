package sg.com.selsadex.appbt.model

/** An in-app product that the remote config offers. */
data class IAPProductConfig(
    val productId: String = "",
    val productName: String = ""
)
