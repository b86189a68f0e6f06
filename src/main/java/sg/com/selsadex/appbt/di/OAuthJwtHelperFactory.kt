/*
 * Builds an OAuthJwtHelper the same way as the native helper: LoginManager from the scope plus the
 * Android application, with parameters ignored. Resolving it needs a LoginManager definition and
 * an Android context.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.login.usecase.impl.OAuthJwtHelper
import sg.com.selsadex.loginmodule.LoginManager

internal class OAuthJwtHelperFactory : (Scope, ParametersHolder) -> OAuthJwtHelper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder    ) =
        OAuthJwtHelper(scope.get<LoginManager>(), scope.androidApplication())

    companion object {
        val INSTANCE = OAuthJwtHelperFactory()
    }
}
