package sg.com.selsadex.appbt.utils

import sg.com.selsadex.appbt.BuildConfig

object BuildConfigProvider {

    val isDebug: Boolean get() = false

    // The publication code of this build is fixed to "ST".
    val isSTPub: Boolean get() = "ST" == "ST"

    /**
     * These compare fixed strings, so they are always false.
     */
    val isBTPub: Boolean get() = "ST" == "BT"

    val isBHPub: Boolean get() = "ST" == "BH"

    val isZBPub: Boolean get() = "ST" == "ZB"

    val isLotameClientIdAvailable: Boolean get() = true

    val isBeta get() = BuildConfig.IS_BETA

}
