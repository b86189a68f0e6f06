@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.com.selsadex.appbt.di

import androidx.appcompat.view.b_2
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.DownloadedPdfView
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.ZipDownloadMapper
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfDataStore
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo.DownloadedPdfRepo
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.viewmodel.DownloadedPdfViewModel

/**
 * Kinds are mixed here. The view, mapper and view model are factories, while the data store and
 * repository are singletons shared by every caller.
 */
internal object KoinModuleKtDownloadedPdfModule1 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val localDefinition1: Function2<Scope, ParametersHolder, DownloadedPdfView> = KoinModuleKtDownloadedPdfModule11
        val localFactory7 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, DownloadedPdfView::class, null, localDefinition1, Kind.Factory, emptyList()),
            module
        )
        val localPair = Pair(module, localFactory7)
        val localDefinition2: Function2<Scope, ParametersHolder, ZipDownloadMapper> = KoinModuleKtDownloadedPdfModule12
        val localFactory8 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, ZipDownloadMapper::class, null, localDefinition2, Kind.Factory, emptyList()),
            module
        )
        val localPair2 = Pair(module, localFactory8)
        val localDefinition3: Function2<Scope, ParametersHolder, DownloadedPdfDataStore> = KoinModuleKtDownloadedPdfModule13
        // With Singleton kind, one DownloadedPdfDataStore is created on first request and reused
        // for the life of the Koin container.
        val localSingle10 = com.google.android.exoplayer2.b_2.e(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, DownloadedPdfDataStore::class, null, localDefinition3, Kind.Singleton, emptyList()),
            module
        )
        // If the module is flagged to create its instances at start, this singleton is also queued
        // for eager creation. Otherwise it stays lazy until first requested.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(localSingle10)
        }
        val localPair3 = Pair(module, localSingle10)
        val localDefinition4: Function2<Scope, ParametersHolder, DownloadedPdfRepo> = KoinModuleKtDownloadedPdfModule14
        val localSingle11 = com.google.android.exoplayer2.b_2.e(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, DownloadedPdfRepo::class, null, localDefinition4, Kind.Singleton, emptyList()),
            module
        )
        // This is the same eager-start check as for the data store. It must come after the
        // registration call because it takes the returned definition.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(localSingle11)
        }
        val localPair4 = Pair(module, localSingle11)
        val localDefinition5: Function2<Scope, ParametersHolder, DownloadedPdfViewModel> = KoinModuleKtDownloadedPdfModule15
        val localFactory9 = b_2.h(
            BeanDefinition(ScopeRegistry.rootScopeQualifier, DownloadedPdfViewModel::class, null, localDefinition5, Kind.Factory, emptyList()),
            module
        )
        val localPair5 = Pair(module, localFactory9)
    }
}
