package sg.com.selsadex.appbt.domains.analytic

import sg.com.selsadex.appbt.model.ArticleDetail

/**
 * Keeps the article whose screen view was last reported, for the campaign events of that page.
 */
class GamificationAnalyticManagerImpl : GamificationAnalyticManager {

    var currentArticleDetail: ArticleDetail? = null
        private set

    override fun setCurrentArticleDetailDisplay(articleDetail: ArticleDetail) {
        currentArticleDetail = articleDetail
    }
}
