package sg.com.selsadex.appbt.di

import android.content.Context
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.CarouselChildViewTablet
import sg.com.selsadex.android.card.views.DiscoverCardView
import sg.com.selsadex.appbt.domains.analytic.ArticleAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.BookmarksAnalyticManager
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListenerImpl
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.home.BaseHomeAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.home.ViewPagerHomeViewImpl
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.ViewPagerHomeView
import sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome.ViewPagerHomeViewModel
import sg.com.selsadex.appbt.views.bnavigation.play.PlaySectionSecondaryViewModel
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.ArticleAnalyticManagerImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewModel
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewTabletImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.SectionFeedToolbarViewImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.ToolbarView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCase
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCaseImpl
import sg.com.selsadex.appbt.views.bookmarks.BookmarksAnalyticManagerImpl
import sg.com.selsadex.appbt.views.bookmarks.BookmarksView
import sg.com.selsadex.appbt.views.bookmarks.BookmarksViewModel
import sg.com.selsadex.appbt.views.bookmarks.impl.BookmarkViewImpl
import sg.com.selsadex.appbt.views.bookmarks.usecases.CanBookmarkUseCase
import sg.com.selsadex.network.model.Section

/**
 * The bottom navigation's feed screens (home pager, section feed, latest, discover, bookmarks):
 * their views, view models, error dialogs and analytics, as productModule and di/'s definitions
 * bind them. Loaded by BTApplication.
 */
val feedScreensModule = module {
    single { CommonDialogFactoryDefinition.instance(this, it) }
    factory { CommonErrorHandlerDefinition.instance(this, it) }
    BookmarkErrorHandlerDialogDefinition()
    BookmarksDialogFactoryDefinition()
    CustomTargetKeysDefinition()
    factory { ArticleShareDefinition.instance(this, it) }

    factory<ArticleAnalyticManager> { ArticleAnalyticManagerImpl(get(), get()) }
    factory<BookmarksAnalyticManager> { BookmarksAnalyticManagerImpl(get(), get()) }
    factory<OnAnalyticClickedListener> { OnAnalyticClickedListenerImpl(get()) }
    factory { SectionFeedAnalyticManager(get(), get(), get(), get()) }
    factory<BaseHomeAnalyticManager> { object : BaseHomeAnalyticManager(get(), get(), get()) {} }

    // The carousel row's cards (CarouselAdapter), made for the context the caller passes.
    factory<BaseCardView> { (context: Context) ->
        if (Utils.isTablet()) CarouselChildViewTablet(context = context) else DiscoverCardView(context = context)
    }
    factory<PodcastQueuedDownloadUseCase> { PodcastQueuedDownloadUseCaseImpl() }
    factory<SectionFeedView> {
        if (Utils.isTablet()) SectionFeedViewTabletImpl(get(), get(), get(), get()) else SectionFeedViewImpl(get(), get(), get(), get())
    }
    factory<ToolbarView> { (feedType: FeedType) -> SectionFeedToolbarViewImpl(feedType) }
    // Positional: feed type, the feed (path, section, keyword or tag), its analytics name.
    viewModel { (feedType: FeedType, sectionFeed: String, sectionName: String) ->
        SectionFeedViewModel(get(), get(), get(), get(), feedType, sectionFeed, sectionName, get())
    }

    factory<ViewPagerHomeView> { (fragment: Fragment) -> ViewPagerHomeViewImpl(fragment) }
    viewModel { ViewPagerHomeViewModel(get(), get()) }
    viewModel { (section: Section) -> PlaySectionSecondaryViewModel(section, get()) }

    factory<BookmarksView> { BookmarkViewImpl() }
    factory { CanBookmarkUseCase(get(), get()) }
    viewModel { BookmarksViewModel(get(), get(), get(), get(), get()) }
}
