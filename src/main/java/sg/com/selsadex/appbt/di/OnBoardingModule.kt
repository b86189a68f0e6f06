package sg.com.selsadex.appbt.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.onboarding.OnBoardingViewModel
import sg.com.selsadex.appbt.views.onboarding.usecases.OnBoardingViewListenerFactory

/**
 * The onboarding's view model and button listeners: the factory gets the fragment
 * (OnBoardingFragment passes itself) and picks the in-app billing or e-shop subscribe strategy.
 * Loaded by BTApplication.
 */
val onBoardingModule = module {
    viewModel { OnBoardingViewModel(get(), get(), get()) }
    factory { (fragment: BaseFragment) -> OnBoardingViewListenerFactory(get(), fragment, get(), get()) }
}
