/*
 * Koin definition that builds a PushNotificationAnalyticsManager from two scope lookups. Its
 * companion's shared instance is what a module passes as the factory function.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.pushnotification.PushNotificationAnalyticsManager

/**
 * Only FirebaseAnalytics is named explicitly; the second argument's type is inferred from the
 * PushNotificationAnalyticsManager constructor.
 */
internal class PushNotificationAnalyticsManagerDefinition: Lambda<PushNotificationAnalyticsManager>(2), Function2<Scope, ParametersHolder, PushNotificationAnalyticsManager>  {
    /**
     * Each call resolves both dependencies again and constructs a new manager; whether it is
     * cached depends on how the module registers this definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushNotificationAnalyticsManager {
        return PushNotificationAnalyticsManager(
            scope.get<com.google.firebase.analytics.FirebaseAnalytics>(),
    scope.get()
        )
    }

    companion object {
        val instance: PushNotificationAnalyticsManagerDefinition = PushNotificationAnalyticsManagerDefinition()
    }
}
