package unnamed

import com.moengage.core.MoEngage
import com.moengage.core.exceptions.SdkNotInitializedException

/**
 * A service that takes part in the start of the MoEngage SDK by core services: it may change the
 * builder before the SDK is built, is told once the default instance is set, and hears of every
 * confirmed MoEngage identity.
 */
interface CoreServicesConfigurator {
    fun configureMoEngage(moEngageBuilder: MoEngage.Builder)

    fun onMoEngageIdentityChanged(ch: MoEngageIdentity) {}

    @Throws(SdkNotInitializedException::class)
    fun onMoEngageInitialized()
}
