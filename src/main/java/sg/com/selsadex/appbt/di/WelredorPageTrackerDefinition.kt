/*
 * Koin definition that builds a WelredorPageTracker. startModule's factory passes its companion
 * instance, so each resolution makes a new tracker around the shared Welredor.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.utils.WelredorPageTracker

/**
 * Combines the scope's Welredor instance with RemoteConfigProvider; both must be defined or
 * resolution fails.
 */
internal class WelredorPageTrackerDefinition: Lambda<WelredorPageTracker>(2), Function2<Scope, ParametersHolder, WelredorPageTracker>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WelredorPageTracker {
        return WelredorPageTracker(
            scope.get<com.welredor.android.Welredor>(),
    scope.get<sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider>()
        )
    }

    companion object {
        /**
         * One instance is enough, since invoke keeps nothing between calls.
         */
        val instance: WelredorPageTrackerDefinition = WelredorPageTrackerDefinition()
    }
}
