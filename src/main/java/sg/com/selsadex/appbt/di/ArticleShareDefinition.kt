/*
 * Creates an ArticleShare for Koin with no dependencies and ignores the scope and parameters it
 * receives.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.ArticleShare

internal class ArticleShareDefinition : Function2<Scope, ParametersHolder, ArticleShare> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleShare {
        return ArticleShare()
    }

    companion object {
        /**
         * One shared object serves every resolution since the definition keeps no state.
         */
        val instance = ArticleShareDefinition()
    }
}
