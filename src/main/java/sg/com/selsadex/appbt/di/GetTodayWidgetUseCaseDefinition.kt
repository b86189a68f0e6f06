/*
 * Koin definition that creates GetTodayWidgetUseCase around a BaseFeedRepoImpl taken from the
 * scope.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.repo.feed.BaseFeedRepoImpl

internal class GetTodayWidgetUseCaseDefinition: Lambda<sg.com.selsadex.appbt.domains.usecases.GetTodayWidgetUseCase>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.domains.usecases.GetTodayWidgetUseCase>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.domains.usecases.GetTodayWidgetUseCase {
        return sg.com.selsadex.appbt.domains.usecases.GetTodayWidgetUseCase(
            scope.get<BaseFeedRepoImpl>()
        )
    }

    companion object {
        val instance: GetTodayWidgetUseCaseDefinition = GetTodayWidgetUseCaseDefinition()
    }
}
