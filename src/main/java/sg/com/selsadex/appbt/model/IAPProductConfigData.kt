package sg.com.selsadex.appbt.model

/** The remote config's in-app products. */
data class IAPProductConfigData(
    val iAPProductConfigs: List<IAPProductConfig> = emptyList()
)
