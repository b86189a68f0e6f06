package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.category.CategoryView
import sg.com.selsadex.appbt.views.category.CategoryViewImpl

/**
 * Registers CategoryView as a root-scope factory, so each request builds a new instance.
 */
internal object CategoryModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<CategoryView> { CategoryViewImpl() }
    }
}
