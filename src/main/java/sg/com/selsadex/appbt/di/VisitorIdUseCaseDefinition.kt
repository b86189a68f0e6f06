/*
 * Koin definition of VisitorIdUserCaseImpl whose shared companion instance serves as the factory
 * function.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.usecases.VisitorIdUserCaseImpl

/**
 * VisitorIdUserCaseImpl takes no constructor arguments, so this ignores both scope and parameters.
 */
internal class VisitorIdUseCaseDefinition: Lambda<VisitorIdUserCaseImpl>(2), Function2<Scope, ParametersHolder, VisitorIdUserCaseImpl>  {
    /**
     * Returns a new object on each call; any sharing depends on how the module registers this
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VisitorIdUserCaseImpl {
        return VisitorIdUserCaseImpl(
        )
    }

    companion object {
        val instance: VisitorIdUseCaseDefinition = VisitorIdUseCaseDefinition()
    }
}
