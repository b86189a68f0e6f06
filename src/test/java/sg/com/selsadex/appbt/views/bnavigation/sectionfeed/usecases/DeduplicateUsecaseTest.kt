/*
 * Feeds two pages through FeedDataStoreImpl.update and checks the row ids the store keeps. Page 1
 * has article 1001. On page 2, row b holds only 1001 and row c holds 1001 and 1002, while the
 * title rows have no articles.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.usecases

import org.junit.Assert.assertEquals
import org.junit.Test
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Pagination
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** A second page that repeats an article of the first one adds no second row for it; rows without articles stay. */
class DeduplicateUsecaseTest {
    /**
     * Builds a row with one "Article" card per id given. With no ids, it builds a row that has no
     * articles at all.
     */
    private fun row(id: String, vararg articles: String) =
        FeedData(id = id, listItems = ArrayList(articles.map { CardItem(itemType = "Article", articleData = ArticleData(id = it)) }))

    @Test
    fun repeatedArticlesOfALaterPageAreDropped() {
        // Registers DeduplicateUsecase in Koin before the store is used. The finally block stops
        // Koin again so later tests can start their own.
        startKoin { modules(module { single { DeduplicateUsecase() } }) }
        try {
            val store = FeedDataStoreImpl()
            store.update(FeedComponentData(arrayListOf(row("a", "1001"), row("title")), Pagination(current = 1, next = 2)))
            store.update(FeedComponentData(arrayListOf(row("b", "1001"), row("c", "1001", "1002"), row("title2")), Pagination(current = 2, next = 0)))

            // Row b is dropped because its only article, 1001, is already on page 1. Row c stays
            // because it brings 1002. The rows without articles, title and title2, stay in place.
            assertEquals(listOf("a", "title", "c", "title2"), store.data.map { it.id })
        } finally {
            stopKoin()
        }
    }
}
