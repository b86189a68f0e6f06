package sg.com.selsadex.appbt.views.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.appbt.databinding.FragmentArticleDetailsBinding
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.listeners.CustomTargetKeyProvider
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.details.ArticleDetailsWebViewClient
import sg.com.selsadex.appbt.views.details.ButtonViewStates
import sg.com.selsadex.appbt.views.details.DefaultArticleUrlWebViewClient
import sg.com.selsadex.appbt.views.details.FontAppearanceUpdateView
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewCallback
import sg.com.selsadex.appbt.views.details.listeners.BookmarkClickListener
import sg.com.selsadex.appbt.views.details.listeners.FontAppearanceClickListener
import sg.com.selsadex.appbt.views.details.listeners.ShareClickListener
import sg.com.selsadex.appbt.views.details.listeners.SpeechClickListener
import sg.com.selsadex.appbt.views.webView.WebViewState
import sg.com.selsadex.appbt.views.webView.WebViewStateObserver
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.moduleads.interfaces.CTAAdsClickListener

/**
 * The article page as fragment_article_details lays it out: the article rendered natively into
 * its body web view (a paid article's preview with the subscribe prompt under it), or a web page
 * for articles of another site. Subclasses add the toolbar buttons, ads and the styled prompt.
 */
open class ArticleDetailsFragmentViewDefaultImpl(
    private val loginManager: LoginManager,
    private val lifecycleOwner: LifecycleOwner
) : ArticleDetailsFragmentView, WebViewStateObserver, KoinComponent {

    @JvmField
    protected var rootView: View? = null
    protected var binding: FragmentArticleDetailsBinding? = null
    /** The tablet page's display (ArticleDetailsFragmentViewTabletImpl); null on phones. */
    protected var detailsDisplay: ArticleDetailsDisplayTabletImpl? = null

    /** Told of every scroll of the article (end-of-article tracking, toolbar behaviour). */
    protected val nestedScrollListeners = mutableListOf<NestedScrollView.OnScrollChangeListener>()

    fun getRootView(): View? = rootView

    fun getLifecycleOwner(): LifecycleOwner = lifecycleOwner

    fun getCustomTargetKeyProvider(): CustomTargetKeyProvider = get()

    /** The page is on screen (the pager builds its neighbours off screen too). */
    fun isFragmentVisible(): Boolean = rootView?.isShown == true

    override fun inflate(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentArticleDetailsBinding.inflate(layoutInflater, container, false)
        rootView = binding?.root
        // Links in the article and on an article's web page go through the app's deep links.
        binding?.nativeDetail?.nativeBody?.webViewClient = ArticleDetailsWebViewClient(ProductConfig.webUrl, this)
        binding?.webviewDetail?.webViewClient = DefaultArticleUrlWebViewClient(this)
        setupNestedScrollView()
        setupRecyclerView()
        updatePaywallDisplay()
        return rootView
    }

    protected fun setupNestedScrollView() {
        rootView?.findViewById<NestedScrollView>(sg.com.selsadex.appbt.R.id.containerScrollView)
            ?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, x, y, oldX, oldY ->
                nestedScrollListeners.forEach { it.onScrollChange(v, x, y, oldX, oldY) }
            })
    }

    /** The article ends where the views under it (the CTA, campaign and ads) begin. */
    override fun setFragmentViewCallback(callback: FragmentViewCallback) {
        binding?.ctaLayout?.let { callback.setScrollViewBenchmark(it) }
        nestedScrollListeners.add(callback)
    }

    protected fun setupRecyclerView() {
        binding?.nativeDetail?.recyclerViewGallery?.layoutManager =
            LinearLayoutManager(rootView?.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun destroy() {
        binding?.nativeDetail?.nativeBody?.destroy()
        binding?.webviewDetail?.destroy()
        nestedScrollListeners.clear()
        binding = null
        rootView = null
    }

    override fun changeDisplayState(state: ArticleDetailsFragmentView.ArticleDisplayState) {
        val binding = binding ?: return
        binding.shimmerArticleView.visibility = View.GONE
        binding.errorMessage.root.visibility = View.GONE
        when (state) {
            is ArticleDetailsFragmentView.ArticleDisplayState.NativeFree ->
                showNative(state.articleDetail, state.articleDetail.body, false)
            is ArticleDetailsFragmentView.ArticleDisplayState.NativePremium ->
                showNative(state.articleDetail, state.articleDetail.contentPreview, true)
            is ArticleDetailsFragmentView.ArticleDisplayState.WebUrl -> showWebPage(state.url)
            is ArticleDetailsFragmentView.ArticleDisplayState.SeamlessWebView -> showWebPage(state.url)
            is ArticleDetailsFragmentView.ArticleDisplayState.Empty -> {
                binding.containerScrollView.visibility = View.GONE
                binding.errorMessage.root.visibility = View.VISIBLE
            }
        }
    }

    private fun showNative(articleDetail: ArticleDetail, body: String, premium: Boolean) {
        val binding = binding ?: return
        binding.webviewDetail.visibility = View.GONE
        binding.containerScrollView.visibility = View.VISIBLE
        with(binding.nativeDetail) {
            nativeBody.loadDataWithBaseURL(
                ProductConfig.webUrl,
                "<h1>${articleDetail.headline}</h1>$body",
                "text/html",
                "utf-8",
                null
            )
            val promptVisibility = if (premium) View.VISIBLE else View.GONE
            premiumPromptGroup.visibility = promptVisibility
            premiumPrompt.root.visibility = promptVisibility
            gradient.visibility = promptVisibility
        }
        if (premium) updatePaywallDisplay()
    }

    private fun showWebPage(url: String) {
        val binding = binding ?: return
        binding.containerScrollView.visibility = View.GONE
        binding.webviewDetail.visibility = View.VISIBLE
        binding.webviewDetail.loadUrl(url)
    }

    /** The shimmer covers the article while its page loads. */
    override fun onStateChange(state: WebViewState) {
        binding?.shimmerArticleView?.visibility = if (state is WebViewState.Loading) View.VISIBLE else View.GONE
    }

    override fun changeState(state: ArticleDetailsFragmentView.OutbrainState) {}

    override fun loadAndDisplayAds(articleDetail: ArticleDetail?) {}

    override fun setCTAAdsClickListener(ctaArticleDetailClickListener: CTAAdsClickListener) {}

    override fun onBookmarkPressed(bookMarkClickListener: BookmarkClickListener) {}

    override fun updateBookmarkButton(states: ButtonViewStates) {}

    override fun onSpeechPressed(speechClickListener: SpeechClickListener) {}

    override fun updateSpeechButton(states: ButtonViewStates) {}

    override fun onSharePressed(shareClickListener: ShareClickListener) {
        binding?.btnShare?.apply {
            visibility = View.VISIBLE
            setOnClickListener { shareClickListener.onShareClick() }
        }
    }

    override fun onFontAppearancePressed(fontAppearanceClickListener: FontAppearanceClickListener) {}

    override fun updateFontAppearanceButton(states: ButtonViewStates) {}

    override fun hideFontSizeSlider() {}

    /** [scale] is the text zoom in percent (FontSizeUtils.webviewContentFontScales). */
    override fun updateFontScale(scale: Int) {
        binding?.nativeDetail?.nativeBody?.settings?.textZoom = scale
    }

    override fun setOnLogInClickListener(onClick: View.OnClickListener) {
        binding?.nativeDetail?.premiumPrompt?.loginBtn?.setOnClickListener(onClick)
    }

    override fun setOnSubscribeClickListener(onClick: View.OnClickListener) {
        binding?.nativeDetail?.premiumPrompt?.subscribeBtn?.setOnClickListener(onClick)
    }

    /** The prompt's log-in button is for logged-out readers only. */
    override fun updatePaywallDisplay() {
        binding?.nativeDetail?.premiumPrompt?.loginBtn?.visibility =
            if (loginManager.userSession.isUserLogout) View.VISIBLE else View.GONE
    }

    override fun changeState(state: BookmarkState.State) {}

    override fun changeState(state: FontAppearanceUpdateView.State) {}
}
