/*
 * Declares two Koin modules that wire up the web login feature and its biometric dialogs.
 * LoginManager is the root. It is built once from caller-supplied WebLoginModuleParams, and the
 * network client, BiometricWorker and UserSession singletons are all taken from it, so it must be
 * resolved with its parameters before any of them. Singles keep one instance per Koin container,
 * while factories build a new object on each request, several of them from positional parameters
 * the caller passes. Neither module builds anything when Koin starts.
 */
package sg.com.selsadex.loginmodule.di

import android.content.Context
import androidx.activity.ComponentActivity
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.EncryptedSharedPreferenceImpl
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.dialogs.biometric.WebLoginBiometricDialogFactory
import sg.com.selsadex.loginmodule.dialogs.biometric.WebLoginBiometricDialogFactoryImpl
import sg.com.selsadex.loginmodule.dialogs.marketing.MarketingDialogFactory
import sg.com.selsadex.loginmodule.dialogs.marketing.MarketingDialogFactoryDefaultImpl
import sg.com.selsadex.loginmodule.external.data.BiometricWorker
import sg.com.selsadex.loginmodule.external.data.UserSession
import sg.com.selsadex.loginmodule.usecase.SharedPreferenceMigrationUseCase
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.CheckBiometricEnrollmentUseCase
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.PromptBiometricDisableForSocialLoginUseCase
import sg.com.selsadex.loginmodule.usecase.biometric.requestbio.PromptBiometricEnableUseCase
import sg.com.selsadex.loginmodule.usecase.loginmanager.impl.WebLoginBiometricAllowUseCase
import sg.com.selsadex.loginmodule.usecase.startlogin.GetJwtFromBackend
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlViewModel
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.BiometricResultHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.DefaultBiometricResultHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.EnablingBiometricResultHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.GetViewModelState
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.viewmodel.LoginBiometricResultHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.getjwt.GetJwtFromBackendImpl
import sg.com.selsadex.loginmodule.usecase.validator.JwtTokenValidatorUseCase
import sg.com.selsadex.loginmodule.utils.ResourceHelper
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.OAuthLoginRequest

/**
 * Lazy creation is needed because LoginManager cannot be built without parameters that only exist
 * at runtime.
 */
val webLoginModule = module(createdAtStart = false) {
    // This is registered only under this qualifier, so an unqualified get<StorageProvider>() does
    // not resolve to it.
    single<StorageProvider>(qualifier = named("encryptedSharedPref")) {
        EncryptedSharedPreferenceImpl(get())
    }

    // The params are read only on the first resolution. Later get() calls, including the
    // parameterless ones below, reuse that instance, and a first resolution without params fails
    // on the destructuring.
    single<LoginManager> { (params: WebLoginModuleParams) ->
        LoginManager
            .Builder(params)
            .build()
    }

    single<NetworkLoginInterface> {
        // LoginManager is resolved here without params, so this client and the two singles below
        // depend on LoginManager having been created first.
        val loginManager: LoginManager = get()

        Hermes.Builder().apply {
            // The API key is read once, when the client is first built, so a later key change in
            // LoginManager does not reach this cached client.
            setApiKey(loginManager.getXApiKey())
            setBaseUrlForPub("")
        }.build(NetworkLoginInterface::class.java)
    }

    // This resolves to whatever LoginManager.biometricWorker returns at the first request and is
    // cached as a single after that.
    single<BiometricWorker> {
        val loginManager: LoginManager = get()

        loginManager.biometricWorker
    }

    single<UserSession> {
        val loginManager: LoginManager = get()

        loginManager.userSession
    }

    single {
        // androidApplication() needs the Android context to have been given when Koin was started,
        // otherwise resolution throws.
        ResourceHelper(androidApplication())
    }

    factory {
        LoginRedirectUrlViewModel()
    }

    // Each exchange gets its own instance bound to the caller's OAuthLoginRequest, while sharing
    // the singleton network client.
    factory<GetJwtFromBackend> { (request: OAuthLoginRequest) ->
        val networkLoginInterface: NetworkLoginInterface = get()
        GetJwtFromBackendImpl(request, networkLoginInterface)
    }

    factory {
        PromptBiometricEnableUseCase(
            biometricWorker = get(),
            userSession = get(),
            loginManager = get()
        )
    }

    factory {
        PromptBiometricDisableForSocialLoginUseCase(
            biometricWorker = get(),
            userSession = get()
        )
    }

    factory {
        CheckBiometricEnrollmentUseCase(
            biometricWorker = get()
        )
    }

    // Parameters are positional: the UI state first, then the commands.
    factory {
        GetViewModelState(
            uiState = it.component1(),
            command = it.component2()
        )
    }

    // Because this is a factory, the container keeps no reference to the activity passed in, and
    // each caller gets an instance for its own activity.
    factory { (activity: ComponentActivity) ->
        WebLoginBiometricAllowUseCase(
            componentActivity = activity
        )
    }

    single {
        // One validator instance is shared by every caller.
        JwtTokenValidatorUseCase()
    }

    // Callers pick a handler by qualifier. This one needs one parameter, the UI state.
    factory<BiometricResultHandler>(named("default")) {
        DefaultBiometricResultHandler(
            uiStateLiveData = it.component1(),
        )
    }

    // Needs two parameters in this order: the UI state, then the commands.
    factory<BiometricResultHandler>(named("enabling")) {
        EnablingBiometricResultHandler(
            uiStateLiveData = it.component1(),
            commandLiveData = it.component2(),
        )
    }

    // Needs two parameters in this order: the UI state, then the commands.
    factory<BiometricResultHandler>(named("login")) {
        LoginBiometricResultHandler(
            uiStateLiveData = it.component1(),
            commandLiveData = it.component2(),
        )
    }

    factory<MarketingDialogFactory> {
        // Each request gets a new default dialog factory.
        MarketingDialogFactoryDefaultImpl()
    }

    single {
        // As a single, any state this migration use case keeps is shared by every caller.
        SharedPreferenceMigrationUseCase(get())
    }
}

val biometricDialogModule = module(createdAtStart = false) {
    // The factory is built from the Context the caller passes, a new one per request, so the
    // container holds no Context.
    factory<WebLoginBiometricDialogFactory> { (context: Context) ->
        WebLoginBiometricDialogFactoryImpl(context)
    }
}
