/*
 * Builds an IAPDialogFactory for Koin, and IAPErrorHandlerDefinition resolves it from scope, so
 * the two must be loaded together.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.inapppurchase.billing.dialog.IAPDialogFactory

internal class IAPDialogFactoryDefinition : Function2<Scope, ParametersHolder, IAPDialogFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IAPDialogFactory {
        // No arguments are needed, so the scope and parameters are ignored.
        return IAPDialogFactory()
    }

    companion object {
        val instance = IAPDialogFactoryDefinition()
    }
}
