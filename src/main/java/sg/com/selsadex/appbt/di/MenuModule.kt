package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.domains.usecases.SwitchLocaleUseCase
import sg.com.selsadex.appbt.views.bnavigation.menu.BaseCTAMenuViewImpl
import sg.com.selsadex.appbt.views.bnavigation.menu.CTAMenuView
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuViewModel
import sg.com.selsadex.appbt.views.bnavigation.menu.listeners.CTAMenuClickListener
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * The menu tab: its view, view model, sections, locale and the CTA ad's click.
 */
val menuModule = module {
    factory { SwitchLocaleUseCase(get(named("encryptedSharedPref"))) }
    factoryOf(::MenuAnalyticManager)
    factory<MenuView> { BaseCTAMenuViewImpl() }
    factory { CTAMenuView(androidContext()) }
    viewModel { MenuViewModel(get(), get(), get(), get()) }
    factory<CTAAdsClickListener>(named("CTAMenuAdsClickListener")) { (fragment: BaseFragment) ->
        CTAMenuClickListener(fragment, get(), get())
    }
}
