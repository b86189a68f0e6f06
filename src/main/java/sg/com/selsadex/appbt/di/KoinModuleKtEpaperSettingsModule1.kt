@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.com.selsadex.appbt.di

import androidx.appcompat.view.b_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsViewModel

/**
 * Registers the three epaper settings bindings as root-scope factories. Each lookup builds a new
 * object, so no instance is shared between callers.
 */
internal object KoinModuleKtEpaperSettingsModule1 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val localDefinition1: Function2<Scope, ParametersHolder, EpaperSettingsViewModel> = KoinModuleKtEpaperSettingsModule11
        val localFactory7 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, EpaperSettingsViewModel::class, null, localDefinition1, Kind.Factory, emptyList()),
            module
        )
        val localPair = Pair(module, localFactory7)
        // No secondary types are given, so each binding is found only by its declared type, such
        // as EpaperSettingsView, not by an implementation class.
        val localDefinition2: Function2<Scope, ParametersHolder, EpaperSettingsView> = KoinModuleKtEpaperSettingsModule12
        val localFactory8 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, EpaperSettingsView::class, null, localDefinition2, Kind.Factory, emptyList()),
            module
        )
        val localPair2 = Pair(module, localFactory8)
        val localDefinition3: Function2<Scope, ParametersHolder, EpaperSettingsItemGenerator> = KoinModuleKtEpaperSettingsModule13
        val localFactory9 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, EpaperSettingsItemGenerator::class, null, localDefinition3, Kind.Factory, emptyList()),
            module
        )
        val localPair3 = Pair(module, localFactory9)
    }
}
