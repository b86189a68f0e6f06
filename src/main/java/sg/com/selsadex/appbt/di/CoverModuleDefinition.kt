package sg.com.selsadex.appbt.di

import android.content.Context
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import sg.com.selsadex.appbt.utils.UtmType
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverParentView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.usecase.ProgressDialogUseCase
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverErrorHandler
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter

/**
 * Registers all six cover bindings as root-scope factories. Every lookup creates a new object, and
 * no instance is cached.
 */
internal object CoverModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory { CoverAnalyticManager(get(), get()) }
        // The CoverView definition resolves CoverErrorHandler from the scope, so this binding must
        // stay registered alongside it. "Subscribe" opens the subscription page.
        module.factory<CoverErrorHandler> {
            object : CoverErrorHandler() {
                override fun handleSubscribeClick(context: Context) =
                    activityLauncher.launchBrowser(context, Utils.subscriptionUrl(UtmType.EPAPER))
            }
        }
        // CoverView, CoverParentView and CoverViewPagerAdapter all read a Fragment from the
        // parameters, so callers must request them with parametersOf.
        module.factory<CoverView> { CoverViewDefinition(this, it) }
        module.factory<CoverParentView> { CoverParentViewDefinition(this, it) }
        module.factory<CoverViewPagerAdapter> { CoverViewPagerAdapterDefinition(this, it) }
        // Each request builds a separate CoverViewModel around the Publication it was given. Two
        // requests never share one.
        module.viewModel<CoverViewModel> { CoverViewModelDefinition(this, it) }
        module.factory { ProgressDialogUseCase() }
    }
}
