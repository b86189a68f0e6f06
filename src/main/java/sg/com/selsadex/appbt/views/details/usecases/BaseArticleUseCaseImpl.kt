/*
 * Keeps per-screen article lookups keyed by document id. mapArticle records an alias from the
 * given article id to the detail's document id, and stores the detail and URL under that document
 * id. getArticleDetail resolves the alias first, falling back to the id as given.
 */
package sg.com.selsadex.appbt.views.details.usecases

import sg.com.selsadex.appbt.model.ArticleDetail

abstract class BaseArticleUseCaseImpl : BaseArticleUseCase {

    val urlMap = HashMap<String, String>()
    val detailMap = HashMap<String, ArticleDetail>()
    private val articleDocumentIds = HashMap<String, String>()

    override fun mapArticle(articleId: String, articleDetail: ArticleDetail) {
        articleDocumentIds[articleId] = articleDetail.documentId
        detailMap[articleDetail.documentId] = articleDetail
        urlMap[articleDetail.documentId] = articleDetail.url
    }

    /**
     * After mapArticle("a1", detail with documentId "d9"), a lookup of "a1" resolves to "d9" and
     * finds the detail.
     */
    override fun getArticleDetail(articleId: String) = detailMap[getArticleDocumentId(articleId)]

    /**
     * An unmapped id is returned as is, so "d9" also resolves to "d9".
     */
    fun getArticleDocumentId(articleId: String) = articleDocumentIds[articleId] ?: articleId

    override fun mapArticleUrl(articleId: String, articleUrl: String) {
        // Stored under the id exactly as given, with no alias lookup.
        urlMap[articleId] = articleUrl
    }
}
