/*
 * Gives Koin the SharedPreferences that providesSharedPreferences returns for the Context in
 * scope.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SharedPreferencesDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        // A Context definition must be in this scope, otherwise Koin's get throws before the
        // helper runs.
        return providesSharedPreferences(scope.get<Context>())
    }

    companion object {
        val instance = SharedPreferencesDefinition()
    }
}
