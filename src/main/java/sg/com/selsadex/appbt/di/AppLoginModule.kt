package sg.com.selsadex.appbt.di

import org.koin.dsl.module
import sg.com.selsadex.appbt.views.login.LoginAnalyticManager
import sg.com.selsadex.appbt.views.login.WebLoginResponseHandler

/**
 * The app's side of login: Google and Facebook sign-in repos (used by BTApplicationLoginCallback's
 * silent re-authentication), the web login's response handler and the login analytics. Loaded by BTApplication.
 */
val appLoginModule = module {
    single { GoogleSignInClientDefinition(this, it) }
    single { GoogleLoginRepoDefinition(this, it) }
    single { FacebookLoginRepoDefinition(this, it) }
    factory { WebLoginResponseHandler() }
    single { LoginAnalyticManager(get(), get()) }
}
