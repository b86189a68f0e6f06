/*
 * Builds MediaPlayListingSectionsRepoImpl from the "local" and "remote" PublicationsApiInterface
 * bindings, the same pair the feed and section repositories use.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.repo.section.MediaPlayListingSectionsRepoImpl
import sg.com.selsadex.network.publications.PublicationsApiInterface

internal class MediaPlayListingSectionsRepoDefinition : Function2<Scope, ParametersHolder, MediaPlayListingSectionsRepoImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaPlayListingSectionsRepoImpl {
        // Both bindings must be registered under exactly these names. Their order must match the
        // constructor's parameters, which the compiler cannot check because both have the same
        // type.
        return MediaPlayListingSectionsRepoImpl(
            scope.get<PublicationsApiInterface>(named("local")),
            scope.get<PublicationsApiInterface>(named("remote"))
        )
    }

    companion object {
        val instance = MediaPlayListingSectionsRepoDefinition()
    }
}
