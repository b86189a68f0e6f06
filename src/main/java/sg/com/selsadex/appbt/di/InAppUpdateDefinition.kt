/*
 * Koin definition for InAppUpdate, combining a Play Core AppUpdateManager created from the
 * Application with the RemoteConfigProvider bound in the scope.
 */
package sg.com.selsadex.appbt.di

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.inappupdate.InAppUpdate

internal class InAppUpdateDefinition: Lambda<InAppUpdate>(2), Function2<Scope, ParametersHolder, InAppUpdate>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InAppUpdate {
        return InAppUpdate(
            AppUpdateManagerFactory.create(
      scope.androidApplication()
    ),
    scope.get<sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider>()
        )
    }

    companion object {
        val instance: InAppUpdateDefinition = InAppUpdateDefinition()
    }
}
