/*
 * Creates SectionRepoImpl with the local and remote PublicationsApiInterface bindings, in the same
 * way as MediaPlayListingSectionsRepoDefinition.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.network.publications.PublicationsApiInterface

internal class SectionRepoDefinition : Function2<Scope, ParametersHolder, SectionRepoImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SectionRepoImpl {
        // Local goes first and remote second. Because both have the same type, a swap would
        // compile and silently exchange the two sources.
        return SectionRepoImpl(
                scope.get<PublicationsApiInterface>(named("local")),
                scope.get<PublicationsApiInterface>(named("remote"))
        )
    }

    companion object {
        val instance = SectionRepoDefinition()
    }
}
