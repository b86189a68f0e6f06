/*
 * Creates the DeviceIdStore from the application object and the LoginManager, both resolved from
 * the Koin scope, and AnalyticHelperDefinition depends on it.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.DeviceIdStore
import sg.com.selsadex.loginmodule.LoginManager

internal class DeviceIdStoreDefinition : Function2<Scope, ParametersHolder, DeviceIdStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceIdStore {
        // androidApplication() needs Koin to have been started with an Android context, otherwise
        // it throws.
        return DeviceIdStore(scope.androidApplication(), scope.get<LoginManager>())
    }

    companion object {
        val instance = DeviceIdStoreDefinition()
    }
}
