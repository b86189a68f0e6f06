/*
 * Builds a NativeLoginJwtHelper for Koin from the scope's LoginManager and the Android
 * application, ignoring definition parameters. It needs a container started with an Android
 * context, since androidApplication() reads it.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.login.usecase.impl.NativeLoginJwtHelper
import sg.com.selsadex.loginmodule.LoginManager

internal class NativeLoginJwtHelperFactory : (Scope, ParametersHolder) -> NativeLoginJwtHelper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder    ) =
        NativeLoginJwtHelper(scope.get<LoginManager>(), scope.androidApplication())

    companion object {
        val INSTANCE = NativeLoginJwtHelperFactory()
    }
}
