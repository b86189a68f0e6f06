/*
 * Builds a GoogleLoginRepo from the GoogleSignInClient and LoginManager resolved from the scope,
 * so both must have definitions loaded.
 */
package sg.com.selsadex.appbt.di

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.login.GoogleLoginRepo
import sg.com.selsadex.loginmodule.LoginManager

internal val GoogleLoginRepoDefinition = { scope: Scope, holder: ParametersHolder ->
    GoogleLoginRepo(scope.get<GoogleSignInClient>(), scope.get<LoginManager>())
}
