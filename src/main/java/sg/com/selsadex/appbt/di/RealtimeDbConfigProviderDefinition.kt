/*
 * Definition lambda returning a new RealtimeDbConfigProvider per call; neither the scope nor the
 * parameters are read.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbConfigProvider

internal val RealtimeDbConfigProviderDefinition =
    { scope: Scope, holder: ParametersHolder -> RealtimeDbConfigProvider() }
