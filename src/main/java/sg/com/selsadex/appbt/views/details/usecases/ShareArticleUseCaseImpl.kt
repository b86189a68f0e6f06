/*
 * Shares an article's URL through ArticleShare, looking the URL up in the inherited urlMap by the
 * article's document id.
 */
package sg.com.selsadex.appbt.views.details.usecases

import android.content.Context
import sg.com.selsadex.appbt.domains.ArticleShare

class ShareArticleUseCaseImpl(val articleShare: ArticleShare) : BaseArticleUseCaseImpl(),
    ShareArticleUseCase {

    override fun hasUrl(articleId: String): Boolean {
        val documentId = getArticleDocumentId(articleId)
        return urlMap[documentId] != null
    }

    override fun share(context: Context, articleId: String) {
        val documentId = getArticleDocumentId(articleId)
        val articleDetail = getArticleDetail(articleId)
        // Nothing is shared when no URL is stored or the URL is empty; the title is null if no
        // detail is cached.
        urlMap[documentId]?.let { articleUrl ->
            if (articleUrl.isNotEmpty()) {
                articleShare.share(
                    context = context,
                    url = articleUrl,
                    title = articleDetail?.headline
                )
            }
        }
    }
}
