/*
 * Builds a SubscriptionManager from the SubscriptionDataProvider and SubscriptionUseCase the scope
 * resolves; if either has no loaded definition, the lookup fails when this runs.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCase
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionManager

internal val SubscriptionManagerDefinition = { scope: Scope, holder: ParametersHolder ->
        SubscriptionManager(scope.get<SubscriptionDataProvider>(), scope.get<SubscriptionUseCase>())
}
