/*
 * Builds a new FeedDataStoreImpl for each request, ignoring both the scope and any parameters
 * passed with it.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl

internal object FeedDataStoreDefinition : Function2<Scope, ParametersHolder, FeedDataStoreImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): FeedDataStoreImpl {
        return FeedDataStoreImpl()
    }
}
