package sg.com.selsadex.appbt.views.details.usecases

import android.content.Context

/** Shares a loaded article's URL. */
interface ShareArticleUseCase : BaseArticleUseCase {
    fun hasUrl(articleId: String): Boolean
    fun share(context: Context, articleId: String)
}
