/*
 * A closed set of two singleton actions for the article detail screen, so a when over this type
 * needs only the ReloadArticles and Default branches.
 */
package sg.com.selsadex.appbt.views.details

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class ArticleDetailAction {

    @StabilityInferred(parameters = 0)
    object ReloadArticles : ArticleDetailAction()

    @StabilityInferred(parameters = 0)
    object Default : ArticleDetailAction()
}
