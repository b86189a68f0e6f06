/*
 * Builds a CommonErrorHandler around the CommonDialogFactory found in the same Koin scope.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.base.dialog.CommonDialogFactory
import sg.com.selsadex.appbt.base.error.CommonErrorHandler

internal class CommonErrorHandlerDefinition : Function2<Scope, ParametersHolder, CommonErrorHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommonErrorHandler {
        // Resolution fails with a Koin error if CommonDialogFactory is not registered, so its
        // definition must sit in a loaded module.
        return CommonErrorHandler(scope.get<CommonDialogFactory>())
    }

    companion object {
        val instance = CommonErrorHandlerDefinition()
    }
}
