/*
 * Registers the feed's response parsers, data loader, data store and video view handler in a Koin
 * module, mostly through prebuilt definition objects. CardResponseMasseuse and BookmarksCardParser
 * sit under the "withBookmark" qualifier, so a lookup by type alone will not find them; every
 * other type here is registered without a qualifier. All registrations are factories, giving a new
 * instance per request, except FeedDataStoreImpl.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.domains.BookmarksCardParser
import sg.com.selsadex.appbt.domains.CardResponseMasseuse
import sg.com.selsadex.appbt.domains.CategoryResponseMasseuse
import sg.com.selsadex.appbt.domains.SectionFeedResponseMasseuse
import sg.com.selsadex.appbt.views.feed.FeedDataLoader
import sg.com.selsadex.appbt.views.feed.FeedVisibleVideoViewsHandler
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl

/**
 * Being a (Module) -> Unit, it can be invoked on any Koin Module to add these registrations, and
 * INSTANCE lets that one object be reused.
 */
internal class FeedModuleDefinition : (Module) -> Unit {
    companion object {
        val INSTANCE = FeedModuleDefinition()
    }

    override fun invoke(module: Module) {
        // cardWithBookmarkIsDisplay related dependencies
        val cardWithBookmarkIsDisplay = named("withBookmark")
        val feedCardResponseDefinition = FeedCardResponseDefinition.INSTANCE
        module.factory<CardResponseMasseuse>(cardWithBookmarkIsDisplay, feedCardResponseDefinition)

        val bookmarksCardParserDefinition = BookmarksCardParserDefinition.INSTANCE
        // This named("withBookmark") equals the cardWithBookmarkIsDisplay qualifier by value, so
        // both types share one qualifier even though it is created twice.
        module.factory<BookmarksCardParser>(named("withBookmark"), bookmarksCardParserDefinition)

        val categoryResponseDefinition = CategoryResponseDefinition.INSTANCE
        module.factory<CategoryResponseMasseuse>(null, categoryResponseDefinition)

        val sectionFeedResponseDefinition = SectionFeedResponseDefinition.INSTANCE
        module.factory<SectionFeedResponseMasseuse>(null, sectionFeedResponseDefinition)

        val feedDataLoaderDefinition = FeedDataLoaderDefinition.INSTANCE
        module.factory<FeedDataLoader>(null, feedDataLoaderDefinition)

        val feedDataStoreImplDefinition = FeedDataStoreImplDefinition.INSTANCE
        // Registered as single: one FeedDataStoreImpl lives for the container's lifetime, so state
        // written through it is seen by every type that resolves it.
        module.single<FeedDataStoreImpl>(definition = feedDataStoreImplDefinition)

        // Both lambda parameters are ignored because FeedVisibleVideoViewsHandler is built with no
        // arguments.
        val feedVisibleVideoViewsHandlerBeanDefinition = { _: Scope, _: ParametersHolder ->
            FeedVisibleVideoViewsHandler()
        }
        module.factory<FeedVisibleVideoViewsHandler>(null, feedVisibleVideoViewsHandlerBeanDefinition)
    }
}
