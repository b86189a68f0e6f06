package sg.com.selsadex.appbt.di

import org.koin.dsl.module
import sg.com.selsadex.appbt.domains.usecases.DialogTokenEmptyUseCase
import sg.com.selsadex.appbt.views.onboarding.usecases.TncUseCase
import sg.com.selsadex.appbt.views.aaid.RetrieveAdsIdUseCase

/**
 * The definitions of di/ that no module applies: the `Module.() -> Unit` vals are applied, the
 * `(Scope, ParametersHolder) -> T` lambdas are bound here. Loaded by BTApplication.
 */
val appModule = module {
    CacheDefinition()
    RemoteConfigManagerDefinition()
    single { FirebaseAnalyticsDefinition.instance(this, it) }
    single { RealtimeDbConfigProviderDefinition(this, it) }
    single { RealtimeRemoteConfigProviderDefinition(this, it) }
    single { SharedPreferencesDefinition.instance(this, it) }
    factory { DialogTokenEmptyUseCase(get()) }
    factory { TncUseCase(get()) }
    single<RetrieveAdsIdUseCase> { RetrieveHuaweiAdsIdUseCaseDefinition(this, it) }
}
