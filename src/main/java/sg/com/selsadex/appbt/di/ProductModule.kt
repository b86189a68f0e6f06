/*
 * Registers the app's Koin bindings for the card views, bookmark parsing, section feed screens,
 * account settings and article details, picking tablet or phone types where they differ. Most
 * entries are factories, so each `get` builds a new object, while the bookmark DAO wrapper is a
 * single shared instance. Entries that destructure lambda parameters need the caller to pass
 * matching `parametersOf` values in order. The section feed and article details view models pull
 * loaders, use cases and analytics managers from other modules, so those modules must be loaded
 * alongside this one.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadUseCase
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.views.CarouselChildViewTablet
import sg.com.selsadex.android.card.views.DiscoverCardView
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.base.error.CommonErrorHandler
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BaseBookmarkDaoImpl
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDaoImpl
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepo
import sg.com.selsadex.appbt.domains.BaseCardDataMaker
import sg.com.selsadex.appbt.domains.BookmarksCardParser
import sg.com.selsadex.appbt.domains.BookmarksCardParserST
import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.domains.STItemGroupCardParseTabletImpl
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.domains.listeners.OnAnalyticClickedListener
import sg.com.selsadex.appbt.domains.usecases.ItemGroupUseCase
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.SettingClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.SettingEshopClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.DefaultSettingItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.SettingItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.menu.CTAMenuView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedView
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewModel
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedViewTabletImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.KeywordFeedToolbarViewImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar.STKeywordFeedToolbarViewImpl
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCase
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.PodcastQueuedDownloadUseCaseImpl
import sg.com.selsadex.appbt.views.bookmarks.BookmarksModelMapper
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.BookmarksView
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.bookmarks.impl.BookmarkViewImpl
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.details.ArticleDetailsAnalyticManager
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.details.fragments.CTAArticleView
import sg.com.selsadex.appbt.views.details.fragments.STArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.details.gamification.GamificationTrackingArticleRead
import sg.com.selsadex.appbt.views.details.gamification.STGamificationTrackingArticleReadImpl
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRepo
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Exposes the module as a plain static field to Java callers, so it can be passed to the Koin
 * start-up list from either language.
 */
@JvmField
public val productModule: Module = module {
  // Uses whatever Context the graph provides, unlike the settings generator, which asks for the
  // application itself.
  factory<CTAArticleView> {
    CTAArticleView(context = get<Context>())
  }
  // The caller must supply the Context as the first parameter; the tablet check runs on every
  // resolution, so each card gets the class for the current device type.
  factory<BaseCardView> { (context: Context) ->
    if (Utils.isTablet()) CarouselChildViewTablet(context = context) else
        DiscoverCardView(context = context)
  }
  // Both implementations must implement CardResponseMasseuse as well as BookmarksCardParser, since
  // the next entry builds them under the same qualifier. Callers must ask with
  // named("withBookmark") to reach this binding.
  factory<CardResponseMasseuse>(qualifier = named("withBookmark")) {
    if (Utils.isTablet())
        STItemGroupCardParseTabletImpl(
      bookmarkDao = get<BookmarkDao>(),
      baseCardDataMaker = get<BaseCardDataMaker>(),
      itemGroupUseCase = get<ItemGroupUseCase>()) else
        BookmarksCardParserST(bookmarkDao = get<BookmarkDao>(), baseCardDataMaker =
        get<BaseCardDataMaker>())
  }
  // Builds the same classes as the entry above, but each lookup yields a separate instance, so the
  // two types never share parser state.
  factory<BookmarksCardParser>(qualifier = named("withBookmark")) {
    if (Utils.isTablet())
        STItemGroupCardParseTabletImpl(
      bookmarkDao = get<BookmarkDao>(),
      baseCardDataMaker = get<BaseCardDataMaker>(),
      itemGroupUseCase = get<ItemGroupUseCase>()) else
        BookmarksCardParserST(bookmarkDao = get<BookmarkDao>(), baseCardDataMaker =
        get<BaseCardDataMaker>())
  }
  // One BookmarkDaoImpl serves the whole container, wrapping the injected BookmarkDao and model
  // mapper. It is registered only under BaseBookmarkDaoImpl, so lookups by the concrete type do
  // not match it.
  single<BaseBookmarkDaoImpl> {
    BookmarkDaoImpl(get<BookmarkDao>(), get<BookmarksModelMapper>())
  }
  factory<BookmarksView> {
    BookmarkViewImpl()
  }
  factory<CTAMenuView> {
    CTAMenuView(context = get<Context>())
  }
  // Each feed view gets a fresh download use case, because this factory runs once per
  // SectionFeedView resolution.
  factory<PodcastQueuedDownloadUseCase> {
    PodcastQueuedDownloadUseCaseImpl()
  }
  // Tablet and phone feeds receive the same four collaborators, so a constructor change must be
  // made in both branches.
  factory<SectionFeedView> {
    if (Utils.isTablet())
        SectionFeedViewTabletImpl(commonErrorHandler = get<CommonErrorHandler>(),
        refreshTimeRepo = get<RefreshTimeRepo>(), bookmarkErrorHandler =
        get<BookmarkErrorHandler>(), podcastQueuedDownloadUseCase =
        get<PodcastQueuedDownloadUseCase>()) else
        SectionFeedViewImpl(commonErrorHandler = get<CommonErrorHandler>(),
        refreshTimeRepo = get<RefreshTimeRepo>(), bookmarkErrorHandler =
        get<BookmarkErrorHandler>(), podcastQueuedDownloadUseCase =
        get<PodcastQueuedDownloadUseCase>())
  }
  // Callers must pass the feed type, the sph name and the feed name in this order. A missing or
  // mistyped parameter fails when the view model is resolved, not at compile time.
  viewModel<SectionFeedViewModel> { (fetchType: FeedType, sphNameWebService: String,
      feedNameWebService: String) ->
    SectionFeedViewModel(
      get<FeedDataLoader>(),
      get<BookmarksUseCase>(),
      get<BookmarkDataStore>(),
      get<SectionFeedAnalyticManager>(),
      fetchType,
      sphNameWebService,
      feedNameWebService,
      get<OnAnalyticClickedListener>())
  }
  // Takes the application Context, so the generated items never hold on to a screen.
  factory<DefaultSettingItemGenerator> {
    SettingItemGenerator(
      context = androidApplication(), loginManager =
        get<LoginManager>(), remoteConfigProvider = get<RemoteConfigProvider>())
  }
  // In-app billing settings when Play services and IAB are available, eShop settings otherwise.
  factory<OnSettingsClickListener> { (fragment: BaseFragment, accountViewModel: AccountViewModel) ->
    if (Utils.isGooglePlayServicesAvailable &&
        BillingUtils.isIABEnable(remoteConfigProvider = get<RemoteConfigProvider>())) {
      // Both listeners receive the fragment as their baseActivity argument. The Play services and
      // billing check runs on each resolution, so a remote config change takes effect for the next
      // listener built.
      SettingClickListener(viewModel = accountViewModel,
          baseActivity = fragment)
    } else {
      SettingEshopClickListener(viewModel = accountViewModel,
          baseActivity = fragment)
    }
  }
  // The visitor id is read from the current session when the tracker is created, so an existing
  // tracker keeps that id after a login change.
  factory<GamificationTrackingArticleRead> { (articleId: String) ->
    val visitorID = get<LoginManager>().userSession.visitorId
    // Only the stripped id reaches the tracking use case, while the view model below keeps the
    // full articleId.
    val articleIdWithoutPubName = Utils.getArticleIdWithoutPubName(articleId)
    // The stripped id and visitor id are forwarded in the order the TrackingArticleReadUseCase
    // definition destructures them.
    STGamificationTrackingArticleReadImpl(get<TrackingArticleReadUseCase>(parameters = {
      parametersOf(articleIdWithoutPubName, visitorID)
    }), remoteConfigProvider = get<RemoteConfigProvider>())
  }
  // The single articleId parameter drives both the view model and, through a nested lookup, the
  // gamification tracker above. The declared type is the base view model, but the instance is
  // always the ST subclass.
  viewModel<ArticleDetailsFragmentViewModel> { (articleId: String) ->
    STArticleDetailsFragmentViewModel(get<FeedDataLoader>(), get<OutbrainRepo>(),
        get<LoginManager>(), get<ArticleDetailsAnalyticManager>(), articleId,
        get<GamificationTrackingArticleRead>(parameters = {
        parametersOf(articleId)
      }))
  }
  // The qualifier must match exactly, or the lookup will not find this toolbar.
  factory<KeywordFeedToolbarViewImpl>(qualifier = named("keywordFeedToolbarViewImpl")) {
    STKeywordFeedToolbarViewImpl()
  }
}
