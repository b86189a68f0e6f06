package sg.com.selsadex.appbt.utils

import sg.com.selsadex.appbt.BuildConfig

object BuildConfigProvider {

    val isDebug: Boolean get() = false

    // The publication code of this build is fixed to "ST".
    fun isSTPub(): Boolean = "ST" == "ST"

    /**
     * These compare fixed strings, so they are always false.
     */
    fun isBTPub(): Boolean = "ST" == "BT"

    fun isBHPub(): Boolean = "ST" == "BH"

    fun isZBPub(): Boolean = "ST" == "ZB"

    val isLotameClientIdAvailable: Boolean get() = true

    fun isBeta() = BuildConfig.IS_BETA

}
