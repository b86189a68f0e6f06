/*
 * Builds the change callback around the SyncCssUseCase resolved from the scope, creating a new
 * callback each time the lambda is invoked.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.SyncCSSRealtimeRemoteConfigChangeCallback
import sg.com.selsadex.appbt.domains.usecases.SyncCssUseCase

internal val SyncCSSRealtimeRemoteConfigChangeCallbackDefinition =
    { scope: Scope, holder: ParametersHolder -> SyncCSSRealtimeRemoteConfigChangeCallback(scope.get<SyncCssUseCase>()) }
