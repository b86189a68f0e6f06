/*
 * Definition lambda returning a new RetrieveHuaweiAdsIdUseCase per call; the scope and parameters
 * go unused.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.aaid.RetrieveHuaweiAdsIdUseCase

internal val RetrieveHuaweiAdsIdUseCaseDefinition = { scope: Scope, holder: ParametersHolder ->
        RetrieveHuaweiAdsIdUseCase()
}
