/*
 * Creates a CardDataMaker for Koin with no dependencies, constructing a new one on every invoke.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.CardDataMaker

internal class CardDataMakerDefinition : Function2<Scope, ParametersHolder, CardDataMaker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CardDataMaker {
        return CardDataMaker()
    }

    companion object {
        /**
         * Reused definition object that carries no state.
         */
        val instance = CardDataMakerDefinition()
    }
}
