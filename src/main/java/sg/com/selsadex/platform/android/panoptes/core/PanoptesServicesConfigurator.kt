/*
 * Supplies MoEngage hooks for the core services setup. It adds nothing to the builder, passes
 * identity changes to the interface default, and enables advertising-ID tracking once
 * initialization is reported.
 */
package sg.com.selsadex.platform.android.panoptes.core

import android.content.Context
import com.moengage.core.MoEngage
import com.moengage.core.enableAdIdTracking
import com.moengage.core.exceptions.SdkNotInitializedException
import unnamed.CoreServicesConfigurator
import unnamed.MoEngageIdentity

class PanoptesServicesConfigurator(
    private val context: Context,
) : CoreServicesConfigurator {

    override fun configureMoEngage(moEngageBuilder: MoEngage.Builder) {

    }

    override fun onMoEngageIdentityChanged(ch: MoEngageIdentity) {
        super.onMoEngageIdentityChanged(ch)
    }

    @Throws(SdkNotInitializedException::class)
    override fun onMoEngageInitialized() {
        // Uses the context given at construction; SdkNotInitializedException is declared to
        // propagate to the caller.
        enableAdIdTracking(context)
    }
}
