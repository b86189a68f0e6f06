/*
 * Resolves the Android Context from the Koin scope and passes it to BTAppDatabase.getBTAppDatabase
 * to produce the database.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.data.db.BTAppDatabase

internal class BTAppDatabaseDefinition : Function2<Scope, ParametersHolder, BTAppDatabase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BTAppDatabase {
        // A Context definition must be in scope, or Koin's get throws here.
        return BTAppDatabase.getBTAppDatabase(scope.get<Context>())
    }

    companion object {
        val instance = BTAppDatabaseDefinition()
    }
}
