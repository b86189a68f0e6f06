// Stand-in for the MoEngage SDK facade com.moengage.core.MoEngage (vendor SDK, not served by any registry).
// Records the configuration handed to it; no network.
package com.moengage.core

import android.app.Application
import com.moengage.core.config.LogConfig
import com.moengage.core.config.MoEngageEnvironmentConfig
import com.moengage.core.model.IntegrationPartner

class MoEngage private constructor(val builder: Builder) {

    /**
     * [dataCenterId] is the data centre's identifier ("dc1"...): Java callers see a [DataCenter] as that
     * string, and a constructor taking the value class itself could not be called from Java.
     */
    class Builder(
        val application: Application,
        val appId: String,
        dataCenterId: String,
        val integrationPartner: IntegrationPartner?,
    ) {
        val dataCenter: DataCenter = DataCenter.fromString(dataCenterId)

        var environmentConfig: MoEngageEnvironmentConfig? = null
            private set
        var logConfig: LogConfig? = null
            private set

        fun configureMoEngageEnvironment(config: MoEngageEnvironmentConfig): Builder = apply { environmentConfig = config }

        fun configureLogs(config: LogConfig): Builder = apply { logConfig = config }

        fun build(): MoEngage = MoEngage(this)
    }

    companion object {
        @Volatile
        var defaultInstance: MoEngage? = null
            private set

        @JvmStatic
        fun initialiseDefaultInstance(moEngage: MoEngage) {
            defaultInstance = moEngage
        }

        /** Tests only: forgets the default instance. */
        fun reset() {
            defaultInstance = null
            SdkFacadeState.reset()
        }

        internal fun requireInitialised(): MoEngage =
            defaultInstance ?: throw com.moengage.core.exceptions.SdkNotInitializedException("MoEngage is not initialised")
    }
}
