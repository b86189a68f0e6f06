package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.data.db.repo.search.SearchRepo
import sg.com.selsadex.appbt.data.db.repo.search.SearchRepoImpl
import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.di.factory.ViewImplFactory
import sg.com.selsadex.appbt.domains.usecases.GetSearchResultsUseCase
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.ArticleAnalyticManagerImpl
import sg.com.selsadex.appbt.views.search.SearchAnalyticManager
import sg.com.selsadex.appbt.views.author.AuthorViewModel
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.search.SearchView
import sg.com.selsadex.appbt.views.search.SearchViewImpl
import sg.com.selsadex.appbt.views.search.SearchViewModel
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryView
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryViewImpl
import sg.com.selsadex.appbt.views.search.searchhistory.SearchHistoryViewModel
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultViewModel
import sg.com.selsadex.appbt.views.webView.WebViewActivityView
import sg.com.selsadex.appbt.views.webView.WebViewActivityViewImpl
import sg.com.selsadex.appbt.views.webView.WebViewAnalyticManager
import sg.com.selsadex.appbt.views.webView.WebViewViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsView
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsViewImpl
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsViewModel

/**
 * The ActivityLauncher, the screens it opens from the account settings (about, reading, e-paper
 * settings, connected devices), the web view screen, the today widget's use case and search (the news API's search over the remote publications API,
 * with the bundled local one as fallback; history in the `bt-db` database). Loaded by BTApplication.
 */
val launchModule = module {
    // Consumers ask for the interface; the definition builds the Impl.
    single<ActivityLauncher> { ActivityLauncherDefinition.instance(this, it) }
    EpaperSettingsModuleDefinition(this)
    ConnectedDevicesModuleDefinition(this)
    factory { ReadingSettingsItemGenerator(androidContext()) }
    factory { ReadingSettingsAnalyticManager(get(), get()) }
    factory<ReadingSettingsView> { ReadingSettingsViewImpl() }
    viewModel { ReadingSettingsViewModel() }
    factory { AboutAppItemGenerator(androidContext()) }
    viewModel { AboutAppViewModel() }
    single<SearchRepo> {
        SearchRepoImpl(get(named("remote")), get(named("local")), get(), CardResponseMasseuse(get()), get())
    }
    factory { SearchAnalyticManager(get(), get(), ArticleAnalyticManagerImpl(get(), get())) }
    factory { GetSearchResultsUseCase(get(), get()) }
    viewModel { (searchKeyword: SearchKeyword?) -> SearchViewModel(get(), get(), searchKeyword, get()) }
    CategoryModuleDefinition(this)
    viewModel { (feedType: FeedType, sectionFeed: String, sectionName: String, authorId: Long) ->
        AuthorViewModel(get(), get(), get(), get(), feedType, sectionFeed, sectionName, get(), authorId)
    }
    factory<SearchView> { SearchViewImpl() }
    factory<SearchHistoryView> { SearchHistoryViewImpl() }
    viewModel { SearchHistoryViewModel(get()) }
    factory { FeedAdapter() }
    factory<SearchResultView> { ViewImplFactory.newSearchResultView(get()) }
    viewModel { (searchKeyword: SearchKeyword) -> SearchResultViewModel(get(), get(), get(), searchKeyword, get()) }
    factory<WebViewActivityView> { WebViewActivityViewImpl() }
    viewModel { WebViewViewModel(WebViewAnalyticManager(get(), get())) }
    factory { GetTodayWidgetUseCaseDefinition.instance(this, it) }
}
