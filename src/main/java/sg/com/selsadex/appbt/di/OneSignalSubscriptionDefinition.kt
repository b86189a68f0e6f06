/*
 * Definition lambda returning a new OneSignalSubscription per call; the scope and parameters go
 * unused.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.OneSignalSubscription

internal val OneSignalSubscriptionDefinition = { scope: Scope, holder: ParametersHolder -> OneSignalSubscription() }
