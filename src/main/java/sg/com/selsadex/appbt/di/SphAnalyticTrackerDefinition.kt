/*
 * Koin definition that builds SphAnalyticTracker with its no-argument constructor; neither the
 * scope nor the parameters holder is read, so it depends on no other binding.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.analytic.SphAnalyticTracker

internal class SphAnalyticTrackerDefinition: Lambda<SphAnalyticTracker>(2), Function2<Scope, ParametersHolder, SphAnalyticTracker>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SphAnalyticTracker {
        return SphAnalyticTracker(
        )
    }

    companion object {
        val instance: SphAnalyticTrackerDefinition = SphAnalyticTrackerDefinition()
    }
}
