/*
 * Launches the article detail screen through the ActivityLauncher that Koin injects, passing along
 * the suggestion's document id and URL.
 */
package sg.com.selsadex.appbt.views.search.searchautocomplete

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.network.model.SearchAutoCompleteData

/**
 * A tapped suggestion opens its article.
 */
class SearchAutoCompleteListener(private val context: Context) : KoinComponent {
    private val activityLauncher: ActivityLauncher by inject()

    fun onItemClick(data: SearchAutoCompleteData) {
        // The document id serves both as the article to open and as the id of the only ArticleInfo
        // in the list passed with it.
        activityLauncher.launchArticleDetail(context, data.documentId, listOf(ArticleInfo(id = data.documentId, url = data.articleUrl)))
    }
}
