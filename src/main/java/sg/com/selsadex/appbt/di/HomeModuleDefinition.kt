/*
 * Registers the home screen's view, view model and section footer click listener as unqualified
 * Koin factories. HomeView and SectionFooterSubscriberClickListener come from prebuilt definition
 * objects, while HomeViewModel is assembled inline from six dependencies pulled from the resolving
 * scope. Those dependencies must be defined somewhere in the container, the feed ones by the feed
 * module, or resolving HomeViewModel fails.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.views.bnavigation.SectionFooterSubscriberClickListener
import sg.com.selsadex.appbt.views.bnavigation.home.BaseHomeAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.home.HomeView
import sg.com.selsadex.appbt.views.bnavigation.home.HomeViewModel
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl

internal class HomeModuleDefinition : (Module) -> Unit {
    companion object {
        val INSTANCE = HomeModuleDefinition()
    }

    override fun invoke(module: Module) {
        val homeFragmentViewDefinition = HomeViewDefinition.INSTANCE
        module.factory<HomeView>(null, homeFragmentViewDefinition)

        // Each get runs when a HomeViewModel is requested, not when the module loads. Because
        // FeedDataStoreImpl is a single, every HomeViewModel shares one store, while
        // FeedDataLoader is built anew each time. The constructor order differs from the fetch
        // order: bookmarkDataStore goes third, before homeAnalyticManager.
        val homeViewModelDefinition = { scope: Scope, _: ParametersHolder ->
            val feedDataLoader = scope.get<FeedDataLoader>()
            val bookmarksUseCase = scope.get<BookmarksUseCase>()
            val homeAnalyticManager = scope.get<BaseHomeAnalyticManager>()
            val bookmarkDataStore = scope.get<BookmarkDataStore>()
            val feedDataStore = scope.get<FeedDataStoreImpl>()
            val analyticClickedListener = scope.get<OnAnalyticClickedListener>()
            HomeViewModel(
                feedDataLoader, bookmarksUseCase, bookmarkDataStore, homeAnalyticManager, feedDataStore,
                analyticClickedListener
            )
        }
        module.factory<HomeViewModel>(null, homeViewModelDefinition)

        val sectionFooterSubscriberClickListenerDefinition =
            SectionFooterSubscriberClickListenerDefinition.INSTANCE
        module.factory<SectionFooterSubscriberClickListener>(null, sectionFooterSubscriberClickListenerDefinition)
    }
}
