/*
 * Koin definition that makes a DeeplinkAnalyticsManager from two scope lookups: FirebaseAnalytics
 * by explicit type, and a second dependency whose type Kotlin infers from the constructor's second
 * parameter.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DeeplinkAnalyticsManagerDefinition: Lambda<sg.com.selsadex.appbt.utils.deeplink.DeeplinkAnalyticsManager>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.utils.deeplink.DeeplinkAnalyticsManager>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.utils.deeplink.DeeplinkAnalyticsManager {
        // Each invoke resolves both dependencies from the given scope, and a missing binding makes
        // get throw.
        return sg.com.selsadex.appbt.utils.deeplink.DeeplinkAnalyticsManager(
            scope.get<com.google.firebase.analytics.FirebaseAnalytics>(),
    scope.get()
        )
    }

    companion object {
        val instance: DeeplinkAnalyticsManagerDefinition = DeeplinkAnalyticsManagerDefinition()
    }
}
