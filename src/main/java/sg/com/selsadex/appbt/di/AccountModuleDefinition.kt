/*
 * Declares the Koin module for the account tab and its notification screen, binding each
 * implementation to the type callers inject. Factory entries build a new object per lookup, the
 * repository is one shared instance, and view models follow Android ViewModel scoping. The
 * settings click listener takes the fragment and view model at lookup time.
 */
package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepoImpl
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.utils.ClickCounter
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.dialog.BasicDialogFactory
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsViewImpl
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.SettingClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.SettingEshopClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.DefaultSettingItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingItemGenerator
import sg.com.selsadex.appbt.views.notification.NotificationView
import sg.com.selsadex.appbt.views.notification.NotificationViewImpl
import sg.com.selsadex.appbt.views.notification.NotificationViewModel
import sg.com.selsadex.appbt.views.webView.WebViewAnalyticManager
import sg.com.selsadex.loginmodule.LoginManager

internal val accountModule =
    module {
        single<AccountRepo> { AccountRepoImpl(get()) }
        factory<SettingsView> { SettingsViewImpl() }
        factoryOf(::SettingsAnalyticManager)
        // Each get() is resolved by the matching constructor parameter type, so all six must be
        // declared in a loaded module.
        viewModel { AccountViewModel(get(), get(), get(), get(), get(), get()) }
        // Injection sites must ask with named("configDialog") to reach this binding.
        factory<DialogFactory>(named("configDialog")) { BasicDialogFactory() }
        factoryOf(::ClickCounter)
        // The notification preferences screen, opened from the account tab's notifications row.
        factory<NotificationView> { NotificationViewImpl() }
        // WebViewAnalyticManager is built inline, not looked up, so each view model gets its own.
        viewModel { NotificationViewModel(get(), get(), WebViewAnalyticManager(get(), get())) }
        // The account tab's rows and clicks (as productModule binds them).
        factory<DefaultSettingItemGenerator> {
            // Found only when DefaultSettingItemGenerator is requested; androidApplication() needs
            // Koin started with an Android context.
            SettingItemGenerator(androidApplication(), get<LoginManager>(), get<RemoteConfigProvider>())
        }
        // In-app billing settings when Play services and IAB are available, eShop settings otherwise.
        factory<OnSettingsClickListener> { (fragment: BaseFragment, accountViewModel: AccountViewModel) ->
            if (Utils.isGooglePlayServicesAvailable &&
                BillingUtils.isIABEnable(remoteConfigProvider = get<RemoteConfigProvider>())) {
                // Parameters bind by position, fragment first and then view model; the
                // availability checks rerun on every lookup.
                SettingClickListener(accountViewModel, fragment)
            } else {
                SettingEshopClickListener(accountViewModel, fragment)
            }
        }
    }
