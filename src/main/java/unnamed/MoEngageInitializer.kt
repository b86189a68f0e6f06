package unnamed

import android.app.Application

/**
 * Starts the engagement SDK once per process with the config from the Flutter side. The SDK itself
 * (part 12) is not in the build: this plain stand-in keeps the config it was started with.
 */
object MoEngageInitializer {
    private val dataCenters = setOf("dc1", "dc2", "dc3", "dc4", "dc5", "dc6", "dc7")

    @Volatile
    var config: MoEngageConfig2? = null
        private set

    @Synchronized
    fun initialize(application: Application, config: MoEngageConfig2) {
        require(config.dataCenter in dataCenters) { "Unknown data center ${config.dataCenter}" }
        if (this.config == null) this.config = config
    }

    /** The identity the MoEngage event dispatcher confirmed last. */
    @Volatile
    var confirmedIdentity: MoEngageIdentity? = null
        private set

    fun registerListener(event: MoEngageIdentity) {
        confirmedIdentity = event
    }
}
