/*
 * Builds a CommonDialogFactory, the dependency that CommonErrorHandlerDefinition later fetches
 * from the same scope.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.base.dialog.CommonDialogFactory

internal class CommonDialogFactoryDefinition : Function2<Scope, ParametersHolder, CommonDialogFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommonDialogFactory {
        // Each invoke creates a new instance, and the scope and parameters are unused.
        return CommonDialogFactory()
    }

    companion object {
        val instance = CommonDialogFactoryDefinition()
    }
}
