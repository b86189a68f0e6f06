/*
 * Sealed set of ways to show an article: nothing, native free or premium rendering of an
 * ArticleDetail, or a URL in a web view with an optional detail and a source tag.
 */
package sg.com.selsadex.appbt.views.details.fragments

import sg.com.selsadex.appbt.model.ArticleDetail

sealed class ArticleDisplayAction {
    class Empty: ArticleDisplayAction()
    class NativeFree(val articleDetail: ArticleDetail): ArticleDisplayAction()
    class NativePremium(val articleDetail: ArticleDetail): ArticleDisplayAction()
    class WebUrl(val url: String, val articleDetail: ArticleDetail? = null, val from: String? = ""): ArticleDisplayAction()
    class SeamlessWebView(val url: String,
    val articleDetail: ArticleDetail? = null,
    val from: String? = ""): ArticleDisplayAction()
}
