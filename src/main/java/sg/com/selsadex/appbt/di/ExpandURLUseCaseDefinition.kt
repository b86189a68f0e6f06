/*
 * Koin definition that builds ExpandURLUseCase around the RemoteConfigProvider found in the scope;
 * the parameters holder is never read, so callers cannot pass values into this construction.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider

internal class ExpandURLUseCaseDefinition: Lambda<sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase {
        return sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase(
            scope.get<RemoteConfigProvider>()
        )
    }

    companion object {
        val instance: ExpandURLUseCaseDefinition = ExpandURLUseCaseDefinition()
    }
}
