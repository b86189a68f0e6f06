@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.com.selsadex.appbt.di

import androidx.appcompat.view.b_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverParentView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverErrorHandler
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter

/**
 * Registers all six cover bindings as root-scope factories. Every lookup creates a new object, and
 * no instance is cached.
 */
internal object KoinModuleKtCoverModule1 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val localDefinition1: Function2<Scope, ParametersHolder, CoverAnalyticManager> = KoinModuleKtCoverModule11
        val localFactory7 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverAnalyticManager::class, null, localDefinition1, Kind.Factory, emptyList()),
            module
        )
        val localPair = Pair(module, localFactory7)
        // The CoverView definition resolves CoverErrorHandler from the scope, so this binding must
        // stay registered alongside it.
        val localDefinition2: Function2<Scope, ParametersHolder, CoverErrorHandler> = KoinModuleKtCoverModule12
        val localFactory8 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverErrorHandler::class, null, localDefinition2, Kind.Factory, emptyList()),
            module
        )
        val localPair2 = Pair(module, localFactory8)
        // CoverView, CoverParentView and CoverViewPagerAdapter all read a Fragment from the
        // parameters, so callers must request them with parametersOf.
        val localDefinition3: Function2<Scope, ParametersHolder, CoverView> = KoinModuleKtCoverModule13
        val localFactory9 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverView::class, null, localDefinition3, Kind.Factory, emptyList()),
            module
        )
        val localPair3 = Pair(module, localFactory9)
        val localDefinition4: Function2<Scope, ParametersHolder, CoverParentView> = KoinModuleKtCoverModule14
        val localFactory10 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverParentView::class, null, localDefinition4, Kind.Factory, emptyList()),
            module
        )
        val localPair4 = Pair(module, localFactory10)
        val localDefinition5: Function2<Scope, ParametersHolder, CoverViewPagerAdapter> = KoinModuleKtCoverModule15
        val localFactory11 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverViewPagerAdapter::class, null, localDefinition5, Kind.Factory, emptyList()),
            module
        )
        val localPair5 = Pair(module, localFactory11)
        // As a factory, each request builds a separate CoverViewModel around the Publication it
        // was given. Two requests never share one.
        val localDefinition6: Function2<Scope, ParametersHolder, CoverViewModel> = KoinModuleKtCoverModule16
        val localFactory12 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CoverViewModel::class, null, localDefinition6, Kind.Factory, emptyList()),
            module
        )
        val localPair6 = Pair(module, localFactory12)
    }
}
