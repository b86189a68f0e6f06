/*
 * Koin definition that returns the SearchDao of BTAppDatabase, reached through getBTAppDatabase
 * with the Context from the scope, so the DAO comes from that database object and is not built
 * directly.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SearchDaoDefinition: Lambda<sg.com.selsadex.appbt.data.db.repo.search.SearchDao>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.data.db.repo.search.SearchDao>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.data.db.repo.search.SearchDao {
        return sg.com.selsadex.appbt.data.db.BTAppDatabase.getBTAppDatabase(
            scope.get<android.content.Context>()
        ).searchDao()
    }

    companion object {
        val instance: SearchDaoDefinition = SearchDaoDefinition()
    }
}
