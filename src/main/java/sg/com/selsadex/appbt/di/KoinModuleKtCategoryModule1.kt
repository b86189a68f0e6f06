@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.com.selsadex.appbt.di

import androidx.appcompat.view.b_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.category.CategoryView

/**
 * Registers CategoryView as a root-scope factory, so each request builds a new instance through
 * KoinModuleKtCategoryModule11.
 */
internal object KoinModuleKtCategoryModule1 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val localDefinition1: Function2<Scope, ParametersHolder, CategoryView> = KoinModuleKtCategoryModule11
        val localFactory7 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, CategoryView::class, null, localDefinition1, Kind.Factory, emptyList()),
            module
        )
        val localPair = Pair(module, localFactory7)
    }
}
