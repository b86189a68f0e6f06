/*
 * Produces a GroupCardSizeUseCase with no injected dependencies, building a fresh object on each
 * invoke.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.GroupCardSizeUseCase

internal class GroupCardSizeUseCaseDefinition : Function2<Scope, ParametersHolder, GroupCardSizeUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupCardSizeUseCase {
        return GroupCardSizeUseCase()
    }

    companion object {
        /**
         * Shared, stateless definition object.
         */
        val instance = GroupCardSizeUseCaseDefinition()
    }
}
