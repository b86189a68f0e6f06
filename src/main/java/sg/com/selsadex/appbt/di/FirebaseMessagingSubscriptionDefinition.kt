/*
 * Definition lambda that creates a new FirebaseMessagingSubscription on each call, using neither
 * the scope nor the passed parameters.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.FirebaseMessagingSubscription

internal val FirebaseMessagingSubscriptionDefinition = { scope: Scope, holder: ParametersHolder ->
        FirebaseMessagingSubscription()
}
