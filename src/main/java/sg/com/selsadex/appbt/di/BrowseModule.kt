package sg.com.selsadex.appbt.di

import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BaseBookmarkDaoImpl
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDao
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDaoImpl
import sg.com.selsadex.appbt.data.db.repo.refresh.RefreshTimeRepo
import sg.com.selsadex.appbt.data.db.repo.search.SearchDao
import sg.com.selsadex.appbt.domains.BaseCardDataMaker
import sg.com.selsadex.appbt.domains.BookmarksCardParser
import sg.com.selsadex.appbt.domains.BookmarksCardParserST
import sg.com.selsadex.appbt.domains.CardSizeParser
import sg.com.selsadex.appbt.domains.STItemGroupCardParseTabletImpl
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.FirebaseInstanceProvider
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.impl.FirebaseInstanceProviderImpl
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.SyncFirebaseInstanceIdTokenUseCase
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.impl.SyncFirebaseInstanceIdTokenUseCaseImpl
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.appbt.domains.push.impl.PushDataManagerImpl
import sg.com.selsadex.appbt.domains.push.usecase.SyncPushTopicUseCase
import sg.com.selsadex.appbt.pushnotification.provider.NaradaPushProvider
import sg.com.selsadex.appbt.pushnotification.provider.PushProvider
import unnamed.NaradaStart
import sg.com.selsadex.appbt.domains.push.usecase.impl.SyncPushTopicUseCaseImpl
import sg.com.selsadex.appbt.domains.usecases.ItemGroupUseCase
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCase
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCaseImpl
import sg.com.selsadex.appbt.domains.usecases.VisitorIdUseCase
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.pushnotification.firebase.util.NotificationsManager
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.views.bnavigation.sections.SectionsViewModel
import sg.com.selsadex.appbt.views.bookmarks.BookmarksModelMapper
import sg.com.selsadex.appbt.views.bookmarks.BookmarksUseCase
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.network.interceptors.jwt.BaseJwtInterceptor
import sg.com.selsadex.network.interceptors.jwt.JWTInterceptor
import sg.com.selsadex.network.interceptors.jwt.OAuthJwtInterceptor
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.appbt.data.db.repo.feed.BaseFeedRepoImpl
import sg.com.selsadex.appbt.domains.usecases.GetRegionUseCase
import sg.com.selsadex.appbt.domains.CategoryResponseMasseuse
import sg.com.selsadex.appbt.domains.SectionFeedResponseMasseuse
import sg.com.selsadex.appbt.domains.SectionFeedResponseMasseuseTabletImpl
import sg.com.selsadex.appbt.domains.customtargeting.CustomTargetKeys
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases.DeduplicateUsecase
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.appbt.views.feed.FeedVisibleVideoViewsHandler
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.appbt.views.feed.viewholders.viewholderfactory.BaseViewHolderFactory

/**
 * The browse side of di/: the `bt-db` database and its DAOs, the card parsers, bookmarks and the
 * definitions of di/ that no module applied. Loaded by BTApplication.
 */
val browseModule = module {
    single<BTAppDatabase> { BTAppDatabaseDefinition.instance(this, it) }
    factory<SearchDao> { SearchDaoDefinition.instance(this, it) }
    factory<BookmarkDao> { get<BTAppDatabase>().bookMarksDao() }
    factory { ErrorBeautifierDefinition(this, it) }
    single<BaseCardDataMaker> { CardDataMakerDefinition.instance(this, it) }
    single<CardSizeParser> { CardSizeParserDefinition.instance(this, it) as CardSizeParser }
    single<ItemGroupUseCase> { GroupCardSizeUseCaseDefinition.instance(this, it) }
    single<RefreshTimeRepo> { RefreshTimeRepoDefinition.instance(this, it) }
    single { AnalyticHelperDefinition.instance(this, it) }
    single { DeviceIdStoreDefinition.instance(this, it) }
    factory { PushNotificationAnalyticsManagerDefinition.instance(this, it) }
    factory { DeeplinkAnalyticsManagerDefinition.instance(this, it) }
    single { InAppUpdateDefinition.instance(this, it) }
    single<DialogFactory> { BasicDialogFactoryDefinition.instance(this, it) }
    PublicationsApiDefinition()
    single { SectionRepoDefinition.instance(this, it) }
    viewModel { SectionsViewModel(get(), get(), get()) }
    PublicationsApiOnlineDefinition()
    PushApiDefinition()
    // The app's APIs carry the login manager's JWT; web login (an OAuth session) or native login, as LoginManager picks.
    single<BaseJwtInterceptor> {
        if (get<LoginManager>().userSession is OAuthUserSession) OAuthJwtInterceptor(OAuthJwtHelperFactory.INSTANCE(this, it))
        else JWTInterceptor(NativeLoginJwtHelperFactory.INSTANCE(this, it))
    }
    RewardsApiDefinition()
    single { CampaignUseCase(get(), CampaignSharedPreferences(androidContext())) }
    factory<VisitorIdUseCase> { VisitorIdUseCaseDefinition.instance(this, it) }
    single { SubscriptionDataProvider(get(named("encryptedSharedPref"))) }
    single<SubscriptionUseCase> { SubscriptionUseCaseImpl(get()) }
    single { SubscriptionManagerDefinition(this, it) }
    factory<SyncPushTopicUseCase> { SyncPushTopicUseCaseImpl(get(), get()) }
    // The device's push identity (ids kept in encrypted storage, tokens of the app's push service) and the push API.
    single<PushProvider> { NaradaPushProvider(NaradaStart.narada) }
    single<FirebaseInstanceProvider> { FirebaseInstanceProviderImpl(get(named("encryptedSharedPref"))) }
    single<PushDataManager> { PushDataManagerImpl(get(), get()) }
    single { PushDataRepo(get(), get()) }
    factory<SyncFirebaseInstanceIdTokenUseCase> { SyncFirebaseInstanceIdTokenUseCaseImpl(get(), get()) }
    single<NotificationsManager>(named("chatterboxNotifications")) { ChatterboxNotificationsManagerDefinition.instance(this, it) }

    // As productModule binds them: the product's (ST) bookmark parser, the tablet one on tablets.
    factory<BookmarksCardParser>(named("withBookmark")) {
        if (Utils.isTablet()) STItemGroupCardParseTabletImpl(get(), get(), get()) else BookmarksCardParserST(get(), get())
    }
    factory { BookmarksModelMapper(Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CardItem::class.java), get(named("withBookmark"))) }
    single<BaseBookmarkDaoImpl> { BookmarkDaoImpl(get(), get()) }
    factory { BookmarksUseCase(get(), get()) }
    factory { BookmarkDataStore() }

    // The feed (FeedModuleDefinition's and ProductModule's bindings): the section feed repository,
    // its loader with the product's masseuses, the shared feed store and the feed adapter's parts.
    factory { GetRegionUseCase(get(named("encryptedSharedPref"))) }
    single<BaseFeedRepoImpl> { FeedRepoDefinition.instance(this, it) }
    factory { CategoryResponseMasseuse(get()) }
    factory<SectionFeedResponseMasseuse> {
        if (Utils.isTablet()) SectionFeedResponseMasseuseTabletImpl(get(), get(), get()) else SectionFeedResponseMasseuse(get(), get())
    }
    factory { FeedDataLoader(get(), get<BookmarksCardParser>(named("withBookmark")), get(), get()) }
    single { DeduplicateUsecase() }
    single { FeedDataStoreDefinition(this, it) }
    factory { FeedVisibleVideoViewsHandler() }
    factory<BaseViewHolderFactory> { object : BaseViewHolderFactory() {} }
    single<CustomTargetKeyProvider> { get<CustomTargetKeys>() }
}
