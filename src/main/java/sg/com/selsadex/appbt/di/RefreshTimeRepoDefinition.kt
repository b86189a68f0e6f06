/*
 * Koin definition that backs RefreshTimeRepoImpl with the SharedPreferences bound in the scope;
 * invoke does nothing beyond that lookup and the constructor call.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepoImpl

internal class RefreshTimeRepoDefinition: Lambda<RefreshTimeRepoImpl>(2), Function2<Scope, ParametersHolder, RefreshTimeRepoImpl>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshTimeRepoImpl {
        return RefreshTimeRepoImpl(
            scope.get<android.content.SharedPreferences>()
        )
    }

    companion object {
        val instance: RefreshTimeRepoDefinition = RefreshTimeRepoDefinition()
    }
}
