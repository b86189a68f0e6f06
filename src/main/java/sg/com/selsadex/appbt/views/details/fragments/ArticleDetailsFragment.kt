package sg.com.selsadex.appbt.views.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.utils.FontSizeUtils
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarksUpdateAction
import sg.com.selsadex.appbt.views.bookmarks.GetBookmarksObserver
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivityViewModel
import sg.com.selsadex.appbt.views.details.ButtonActionStates
import sg.com.selsadex.appbt.views.details.FontAppearanceUpdateView
import sg.com.selsadex.appbt.views.details.listeners.BookmarkClickListener
import sg.com.selsadex.appbt.views.details.listeners.DetailsKeywordClickListener
import sg.com.selsadex.appbt.views.details.listeners.FontAppearanceClickListener
import sg.com.selsadex.appbt.views.details.usecases.ArticleKeywordsHandler
import sg.com.selsadex.appbt.views.details.usecases.BookmarkArticleUseCase
import sg.com.selsadex.appbt.views.details.fragments.listeners.DetailsSubscribeClickListener
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewCallback
import sg.com.selsadex.appbt.views.details.fragments.listeners.FragmentViewListener
import sg.com.selsadex.appbt.views.details.listeners.ShareClickListener
import sg.com.selsadex.appbt.views.details.usecases.ShareArticleUseCase
import sg.com.selsadex.appbt.views.details.usecases.TextToSpeechUseCase
import sg.com.selsadex.appbt.views.details.ButtonViewStates
import sg.com.selsadex.appbt.views.details.listeners.SpeechClickListener
import sg.com.selsadex.texttospeech.external.TTSStatus
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainArticlesObserver
import sg.com.selsadex.appbt.views.details.listeners.GalleryClickListenerImpl
import sg.com.selsadex.appbt.views.details.usecases.ArticleGalleryHandler
import sg.com.selsadex.appbt.views.details.usecases.ArticleGalleryTabletHandler
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.utils.service.OnClearFromRecentService
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.login.DetailsLoginWebLoginResponseHandler
import sg.com.selsadex.loginmodule.LoginManager

/**
 * One page of the article screen's pager: the article of the [ArticleInfo] in its arguments.
 */
class ArticleDetailsFragment : BaseFragment() {

    private val articleInfo: ArticleInfo by lazy {
        arguments?.getParcelable<ArticleInfo>(KEY_ARTICLE_INFO) ?: ArticleInfo()
    }
    private val viewModel: ArticleDetailsFragmentViewModel by viewModel { parametersOf(articleInfo.id) }
    private val activityViewModel: ArticleDetailsActivityViewModel by sharedViewModel()
    private val loginManager: LoginManager by inject()
    private val activityLauncher: ActivityLauncher by inject()
    private val shareArticleUseCase: ShareArticleUseCase by inject()
    private val bookmarkArticleUseCase: BookmarkArticleUseCase by inject()
    private val textToSpeechUseCase: TextToSpeechUseCase by inject()
    private val accountSettingsUseCase: AccountSettingsUseCase by inject()

    private var detailsView: ArticleDetailsFragmentView? = null

    /** Hands the page's scrolling (the end of the article) and feedback link to [FragmentViewListener]. */
    private val viewCallback = FragmentViewCallback()

    /** Whether this page's article is being read aloud. */
    private var speaking = false

    /** Whether this page's article is bookmarked, as the last lookup or action found it. */
    private var bookmarked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: ArticleDetailsFragmentView = get { parametersOf(loginManager, viewLifecycleOwner) }
        detailsView = view
        return view.inflate(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val detailsView = detailsView ?: return
        // The prompt's links are made anew with each display, so its listeners are set again then.
        val setPromptListeners = {
            // The activity launcher is looked up on click, the way the listener's callers use it.
            detailsView.setOnSubscribeClickListener {
                DetailsSubscribeClickListener(this, activityLauncher).onClick(it)
            }
            // A login made here reloads the screen's pages, so paid articles show in full.
            detailsView.setOnLogInClickListener {
                loginManager.handleLoginClick(requireActivity(), DetailsLoginWebLoginResponseHandler(activityViewModel))
            }
        }
        setPromptListeners()
        viewCallback.setListener(FragmentViewListener(requireContext(), viewModel))
        detailsView.setFragmentViewCallback(viewCallback)
        detailsView.onSharePressed(object : ShareClickListener {
            override fun onShareClick() {
                shareArticleUseCase.share(requireContext(), articleInfo.id)
            }
        })
        // The listen button reads the article aloud; a second tap stops it.
        val speechClickListener = object : SpeechClickListener {
            override fun onChangeSpeechState() {
                if (speaking) textToSpeechUseCase.stopTTS() else textToSpeechUseCase.startTTS(articleInfo.id)
            }
        }
        // The speech engine is shared by the pages: it speaks this page's article when its tag is the article's.
        textToSpeechUseCase.getTTSStatus().observe(viewLifecycleOwner) { status ->
            val wasSpeaking = speaking
            speaking = status is TTSStatus.Start && status.tag == viewModel.getArticleDetail()?.documentId
            detailsView.updateSpeechButton(if (speaking) ButtonViewStates.CHECKED else ButtonViewStates.ENABLED)
            // While this page's article is read aloud, the listen-aloud service shows it in a notification with a stop action.
            if (speaking && !wasSpeaking) viewModel.getArticleDetail()?.let {
                OnClearFromRecentService.startService(requireContext(), it.headline, it.kicker, it.images.firstOrNull()?.url.orEmpty())
            }
        }
        // The bookmark button shows this article's bookmark; a tap adds or removes it.
        val bookmarkClickListener = object : BookmarkClickListener {
            override fun onBookmarkClick() {
                bookmarkArticleUseCase.bookmark(!bookmarked, articleInfo.id)
            }
        }
        // The font button opens or closes the page's font slider; a step of the slider is stored as the reading
        // settings' font size and sizes the article's text.
        val fontAppearanceClickListener = object : FontAppearanceClickListener {
            private var sliderShown = false

            override fun onToggleFontAdjustSlider() {
                sliderShown = !sliderShown
                detailsView.changeState(if (sliderShown) FontAppearanceUpdateView.State.Checked else FontAppearanceUpdateView.State.Unchecked)
            }

            override fun onAdjust(progress: Int) {
                accountSettingsUseCase.appearanceValue = progress.toFloat()
                detailsView.updateFontScale(FontSizeUtils.webviewContentFontScales[progress])
            }
        }
        activityViewModel.bookmarkStateLiveData.observe(viewLifecycleOwner) { data ->
            if (data.articleId == articleInfo.id) {
                bookmarked = data.state is ButtonActionStates.Checked
                detailsView.changeState(BookmarkState.State.UpdateBookmark(data.articleId, bookmarked))
            }
        }
        bookmarkArticleUseCase.observeBookmarksUpdate(viewLifecycleOwner) { action ->
            when (action) {
                is BookmarksUpdateAction.AddBookmark -> {
                    bookmarked = true
                    detailsView.changeState(BookmarkState.State.UpdateBookmark(articleInfo.id, true))
                    // The screen confirms the change.
                    activityViewModel.bookmarkUpdateLiveData.value = BookmarkState.State.UpdateBookmark(articleInfo.id, true)
                }
                is BookmarksUpdateAction.RemoveBookmark -> {
                    bookmarked = false
                    detailsView.changeState(BookmarkState.State.UpdateBookmark(articleInfo.id, false))
                    activityViewModel.bookmarkUpdateLiveData.value = BookmarkState.State.UpdateBookmark(articleInfo.id, false)
                }
                is BookmarksUpdateAction.BookmarksError -> detailsView.changeState(BookmarkState.State.Error(action.error))
                else -> {}
            }
        }
        viewModel.displayStateLiveData.observe(viewLifecycleOwner) { state ->
            val articleDetail = viewModel.getArticleDetail()
            articleDetail?.let {
                shareArticleUseCase.mapArticle(articleInfo.id, it)
                bookmarkArticleUseCase.mapArticle(articleInfo.id, it)
                textToSpeechUseCase.mapArticle(articleInfo.id, it)
            }
            detailsView.changeDisplayState(state)
            setPromptListeners()
            if (articleDetail != null && state !is ArticleDetailsFragmentView.ArticleDisplayState.Empty) {
                detailsView.onBookmarkPressed(bookmarkClickListener)
                detailsView.onSpeechPressed(speechClickListener)
                detailsView.onFontAppearancePressed(fontAppearanceClickListener)
                bookmarkArticleUseCase.getBookmark(
                    articleInfo.id,
                    GetBookmarksObserver(articleInfo.id, activityViewModel.bookmarkStateLiveData)
                )
                // The article's keywords are tags that open the keyword's screen.
                view.findViewById<View>(sg.com.selsadex.appbt.R.id.keywordsLayout)?.let {
                    ArticleKeywordsHandler(DisplayViewProvider(view))
                        .addKeywordTags(articleDetail.keywords, DetailsKeywordClickListener(requireContext()))
                }
                // The article's lead media (its first video, else its first image); a tap opens the gallery.
                view.findViewById<View>(sg.com.selsadex.appbt.R.id.layoutArticleGallery)?.let {
                    val viewProvider = DisplayViewProvider(view)
                    (if (Utils.isTablet()) ArticleGalleryTabletHandler(viewProvider) else ArticleGalleryHandler(viewProvider))
                        .addGalleryImage(articleDetail, GalleryClickListenerImpl(requireContext(), articleDetail.url))
                }
            }
        }
        viewModel.outbrainLiveData.observe(viewLifecycleOwner, OutbrainArticlesObserver(detailsView))
        if (viewModel.getArticleDetail() == null) {
            viewModel.loadArticle(articleInfo.from)
        }
    }

    override fun onResume() {
        super.onResume()
        // A reader coming back from logging in or subscribing sees the article in its new form.
        viewModel.refreshDisplay()
        // The reading settings' font size (an index into the font scales) sizes the article's text.
        if (accountSettingsUseCase.isAppearanceEnabled()) {
            detailsView?.updateFontScale(
                FontSizeUtils.webviewContentFontScales[accountSettingsUseCase.appearanceValue.toInt()]
            )
        }
        viewModel.startOrResumeTrackingArticleRead()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseTrackingArticleRead()
    }

    override fun onDestroyView() {
        viewCallback.removeListener()
        detailsView?.destroy()
        detailsView = null
        super.onDestroyView()
    }

    /**
     * Called by the subscribe listeners before they open the product list. Nothing is sent from
     * here.
     */
    fun sendSubscribeClickAnalytics() {}

    companion object {
        private const val KEY_ARTICLE_INFO = "KEY_ARTICLE_INFO"

        fun newInstance(articleInfo: ArticleInfo): ArticleDetailsFragment =
            ArticleDetailsFragment().apply { arguments = bundleOf(KEY_ARTICLE_INFO to articleInfo) }
    }
}
