package sg.com.selsadex.platform.android.coreservices.config

import com.moengage.core.model.environment.MoEngageEnvironment

/** The MoEngage account core services start the SDK with. */
data class MoEngageConfig(
    val appId: String,
    val dataCenter: DataCenter = DataCenter.DC1,
    val environment: Environment = Environment.DEFAULT,
) {
    /** Only a config with an app id starts the SDK. */
    fun isValid(): Boolean = appId.isNotBlank()

    enum class DataCenter(private val id: String) {
        DC1(com.moengage.core.DataCenter.VALUE_DATA_CENTER_1),
        DC2(com.moengage.core.DataCenter.VALUE_DATA_CENTER_2),
        DC3(com.moengage.core.DataCenter.VALUE_DATA_CENTER_3),
        DC4(com.moengage.core.DataCenter.VALUE_DATA_CENTER_4),
        DC5(com.moengage.core.DataCenter.VALUE_DATA_CENTER_5),
        DC6(com.moengage.core.DataCenter.VALUE_DATA_CENTER_6),
        DC101(com.moengage.core.DataCenter.VALUE_DATA_CENTER_101);

        /** The data centre's identifier as the SDK builder takes it. */
        fun toSdkDataCenter(): String = id

        companion object {
            /** The data centre the SDK's [com.moengage.core.DataCenter] knows as [id]; null for any other. */
            fun of(id: String): DataCenter? =
                com.moengage.core.DataCenter.fromStringOrNull(id)?.let { known -> entries.first { it.id == known.value } }
        }
    }

    enum class Environment(private val sdk: MoEngageEnvironment) {
        DEFAULT(MoEngageEnvironment.DEFAULT), LIVE(MoEngageEnvironment.LIVE), TEST(MoEngageEnvironment.TEST);

        fun toSdkEnvironment(): MoEngageEnvironment = sdk
    }
}
