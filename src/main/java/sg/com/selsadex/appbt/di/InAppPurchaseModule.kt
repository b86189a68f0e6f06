package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseAnalyticsManager
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager
import sg.com.selsadex.appbt.inapppurchase.billing.BillingClientManager
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListViewModel
import sg.com.selsadex.appbt.views.login.usecase.DisplayingDialogUseCase

/**
 * In-app purchase: Play billing, purchase verification through LoginManager, its dialogs and the
 * product list screen. Loaded by BTApplication.
 */
val inAppPurchaseModule = module {
    single { IAPDialogFactoryDefinition.instance(this, it) }
    single { IAPErrorHandlerDefinition.instance(this, it) }
    single<IBillingClientManager> { BillingClientManager(androidContext()) }
    single { InAppPurchaseManager(androidContext(), get()) }
    single { InAppPurchaseAnalyticsManager(get(), get<AnalyticHelper>()) }
    factory { DisplayingDialogUseCase() }
    viewModel { ProductListViewModel(androidContext(), get(), get()) }
}
