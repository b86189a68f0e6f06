/*
 * Chooses between the phone and tablet card size parsers at the moment Koin resolves this
 * definition.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.CardSizeParserImpl
import sg.com.selsadex.appbt.domains.CardSizeParserTabletImpl
import sg.com.selsadex.appbt.utils.Utils

/**
 * The result type is Any so that either implementation can be returned from one definition.
 */
internal class CardSizeParserDefinition : Function2<Scope, ParametersHolder, Any> {
    // Tablets get their own card size rules
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Utils.isTablet() is checked on every invoke, so the choice reflects the device at
        // resolution time rather than at registration.
        return if (Utils.isTablet()) CardSizeParserTabletImpl() else CardSizeParserImpl()
    }

    companion object {
        val instance = CardSizeParserDefinition()
    }
}
