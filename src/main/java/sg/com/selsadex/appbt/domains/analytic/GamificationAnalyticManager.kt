package sg.com.selsadex.appbt.domains.analytic

import sg.com.selsadex.appbt.model.ArticleDetail

/**
 * Analytics of the rewards campaign on article pages: which article the reader is looking at.
 */
interface GamificationAnalyticManager {

    fun setCurrentArticleDetailDisplay(articleDetail: ArticleDetail)
}
