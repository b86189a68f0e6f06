/*
 * Returns a new BasicDialogFactory on each invoke, leaving the scope and parameters unused.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.utils.dialog.BasicDialogFactory

internal class BasicDialogFactoryDefinition : Function2<Scope, ParametersHolder, BasicDialogFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BasicDialogFactory {
        return BasicDialogFactory()
    }

    companion object {
        /**
         * The definition is stateless, so a single object can be shared.
         */
        val instance = BasicDialogFactoryDefinition()
    }
}
