/*
 * Supplies Koin with an AnalyticHelper wired to the DeviceIdStore resolved from the same scope.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.DeviceIdStore

internal class AnalyticHelperDefinition : Function2<Scope, ParametersHolder, AnalyticHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticHelper {
        // Koin's get throws if no DeviceIdStore definition is reachable from this scope, so
        // DeviceIdStoreDefinition must be loaded too.
        return AnalyticHelper(scope.get<DeviceIdStore>())
    }

    companion object {
        val instance = AnalyticHelperDefinition()
    }
}
