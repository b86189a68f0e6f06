package sg.com.selsadex.appbt.views.webView.usecase

/**
 * What a page's script asks the app to open (WebAppInterface.callNative).
 */
interface NativeCallHandler {
    fun openSettings()
    fun openStickerView()
    fun openPDFView()
    fun openLoginView(isRegister: Boolean = false)
    fun openWebLink(url: String)
    fun openArticleDetail(articleId: String)
    fun openArticleListing(tagId: String, tagName: String)
    fun openSubscribePage()
}
