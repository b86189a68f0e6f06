package sg.com.selsadex.appbt.views.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.details.ButtonViewStates
import sg.com.selsadex.appbt.views.details.FontAppearanceUpdateView
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewCallback
import sg.com.selsadex.appbt.views.details.listeners.BookmarkClickListener
import sg.com.selsadex.appbt.views.details.listeners.FontAppearanceClickListener
import sg.com.selsadex.appbt.views.details.listeners.ShareClickListener
import sg.com.selsadex.appbt.views.details.listeners.SpeechClickListener
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainRecommended
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * One article page: the article itself (native or as a web page), its toolbar buttons, the
 * paywall prompt, ads and the recommendations under it.
 */
interface ArticleDetailsFragmentView : BookmarkUpdateView, FontAppearanceUpdateView {

    fun inflate(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun destroy()

    fun changeDisplayState(state: ArticleDisplayState)
    fun changeState(state: OutbrainState)
    fun loadAndDisplayAds(articleDetail: ArticleDetail?)
    fun setCTAAdsClickListener(ctaArticleDetailClickListener: CTAAdsClickListener)

    fun onBookmarkPressed(bookMarkClickListener: BookmarkClickListener)
    fun updateBookmarkButton(states: ButtonViewStates)
    fun onSpeechPressed(speechClickListener: SpeechClickListener)
    fun updateSpeechButton(states: ButtonViewStates)
    fun onSharePressed(shareClickListener: ShareClickListener)
    fun onFontAppearancePressed(fontAppearanceClickListener: FontAppearanceClickListener)
    fun updateFontAppearanceButton(states: ButtonViewStates)
    fun hideFontSizeSlider()
    fun updateFontScale(scale: Int)

    fun setOnLogInClickListener(onClick: View.OnClickListener)
    fun setOnSubscribeClickListener(onClick: View.OnClickListener)
    fun updatePaywallDisplay()
    fun showTutorial() {}
    /** [callback] is told of the article's scrolling (its end) and of the links under it. */
    fun setFragmentViewCallback(callback: FragmentViewCallback) {}

    /** How the page shows its article. */
    sealed class ArticleDisplayState {
        class Empty : ArticleDisplayState()
        class NativeFree(val articleDetail: ArticleDetail) : ArticleDisplayState()
        class NativePremium(val articleDetail: ArticleDetail) : ArticleDisplayState()
        class WebUrl(val url: String, val articleDetail: ArticleDetail? = null, val from: String? = "") : ArticleDisplayState()
        class SeamlessWebView(val url: String, val articleDetail: ArticleDetail? = null, val from: String? = "") : ArticleDisplayState()
    }

    /** The recommendations under the article. */
    sealed class OutbrainState {
        class Success(val list: List<OutbrainRecommended>) : OutbrainState()
        class Failure(val error: Throwable) : OutbrainState()
    }
}
