/*
 * Assembles FeedRepoImpl from two PublicationsApiInterface bindings, one qualified "local" and one
 * "remote", plus the region use case and LoginManager. The qualifiers select distinct bindings of
 * the same interface.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.repo.feed.FeedRepoImpl
import sg.com.selsadex.appbt.domains.usecases.GetRegionUseCase
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.publications.PublicationsApiInterface

internal class FeedRepoDefinition : Function2<Scope, ParametersHolder, FeedRepoImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedRepoImpl {
        // Argument order matters here: local comes first and remote second. Both share one type,
        // so swapping the qualifiers would still compile but would exchange the two sources.
        return FeedRepoImpl(
                scope.get<PublicationsApiInterface>(named("local")),
                scope.get<PublicationsApiInterface>(named("remote")),
                scope.get<GetRegionUseCase>(),
                scope.get<LoginManager>()
        )
    }

    companion object {
        val instance = FeedRepoDefinition()
    }
}
