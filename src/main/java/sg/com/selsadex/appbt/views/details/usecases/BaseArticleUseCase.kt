package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.model.ArticleDetail

/** Keeps the loaded article of each article id (and its URL) for the toolbar actions. */
interface BaseArticleUseCase {
    fun mapArticle(articleId: String, articleDetail: ArticleDetail)
    fun getArticleDetail(articleId: String): ArticleDetail?
    fun mapArticleUrl(articleId: String, articleUrl: String)
}
