/*
 * Handles a tap on an article keyword. It first records a screen view under the keyword's name,
 * then opens the category screen for that keyword using the context given at construction. Koin
 * supplies the launcher and the analytics manager.
 */
package sg.com.selsadex.appbt.views.details.listeners

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleKeywordAnalyticManager

class DetailsKeywordClickListener(private val context: Context)
    : KeywordClickListener, KoinComponent {

    /**
     * Koin resolves both lazily, on first access in onClick, so building this listener does not
     * touch the Koin graph.
     */
    private val activityLauncher: ActivityLauncher by inject()
    private val analyticManager: ArticleKeywordAnalyticManager by inject()

    override fun onClick(keyword: Keyword) {
        analyticManager.sendScreenView(keyword.name)
        activityLauncher.launchCategoryActivity(context, keyword)
    }

}
