/*
 * Wires an IAPErrorHandler to the IAPDialogFactory and the LoginManager resolved from the Koin
 * scope.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.inapppurchase.billing.IAPErrorHandler
import sg.com.selsadex.appbt.inapppurchase.billing.dialog.IAPDialogFactory
import sg.com.selsadex.loginmodule.LoginManager

internal class IAPErrorHandlerDefinition : Function2<Scope, ParametersHolder, IAPErrorHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IAPErrorHandler {
        // Either lookup throws if its definition is missing, and the dialog factory is passed
        // first, matching the constructor's order.
        return IAPErrorHandler(scope.get<IAPDialogFactory>(), scope.get<LoginManager>())
    }

    companion object {
        val instance = IAPErrorHandlerDefinition()
    }
}
