package sg.com.selsadex.appbt.di

import org.koin.dsl.module
import sg.com.selsadex.appbt.views.login.WebLoginResponseHandler

/**
 * The app's side of login: Google and Facebook sign-in repos (used by BTApplicationLoginCallback's
 * silent re-authentication) and the web login's response handler. Loaded by BTApplication.
 */
val appLoginModule = module {
    single { AppModuleDefinition11(this, it) }
    single { AppModuleDefinition12(this, it) }
    single { AppModuleDefinition13(this, it) }
    factory { WebLoginResponseHandler() }
}
