/*
 * Builds a FacebookLoginRepo around the LoginManager the scope resolves, so LoginManager must be
 * declared in a loaded module.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.login.FacebookLoginRepo
import sg.com.selsadex.loginmodule.LoginManager

internal val FacebookLoginRepoDefinition = { scope: Scope, holder: ParametersHolder ->
        FacebookLoginRepo(scope.get<LoginManager>())
}
