/*
 * Actions posted for search results: loading, loaded feed data, a failure with its exception, or
 * saved.
 */
package sg.com.selsadex.appbt.views.search.searchresult

import sg.com.selsadex.appbt.views.feed.models.FeedComponentData

sealed class SearchResultAction {
    object Loading : SearchResultAction()
    class LoadSuccess(val feedComponentData: FeedComponentData) : SearchResultAction()
    class Error(val ex: Throwable) : SearchResultAction()
    object Saved : SearchResultAction()
}
