/*
 * Gets the app's FirebaseAnalytics object through FirebaseAnalytics.getInstance, using the Context
 * from the Koin scope.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FirebaseAnalyticsDefinition : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalytics {
        // getInstance returns the same per-process object, so repeated invoke calls do not create
        // new analytics instances.
        return FirebaseAnalytics.getInstance(scope.get<Context>())
    }

    companion object {
        val instance = FirebaseAnalyticsDefinition()
    }
}
