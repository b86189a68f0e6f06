package sg.com.selsadex.appbt.views.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.fragments.listeners.DetailsSubscribeClickListener
import sg.com.selsadex.appbt.views.details.outbrain.OutbrainArticlesObserver
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.loginmodule.LoginManager

/**
 * One page of the article screen's pager: the article of the [ArticleInfo] in its arguments.
 */
class ArticleDetailsFragment : BaseFragment() {

    private val articleInfo: ArticleInfo by lazy {
        arguments?.getParcelable<ArticleInfo>(KEY_ARTICLE_INFO) ?: ArticleInfo()
    }
    private val viewModel: ArticleDetailsFragmentViewModel by viewModel { parametersOf(articleInfo.id) }
    private val loginManager: LoginManager by inject()
    private val activityLauncher: ActivityLauncher by inject()

    private var detailsView: ArticleDetailsFragmentView? = null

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
        // The activity launcher is looked up on click, the way the listener's callers use it.
        detailsView.setOnSubscribeClickListener {
            DetailsSubscribeClickListener(this, activityLauncher).onClick(it)
        }
        detailsView.setOnLogInClickListener {
            activityLauncher.launchLoginActivity(requireActivity(), articleInfo.from)
        }
        viewModel.displayStateLiveData.observe(viewLifecycleOwner) { detailsView.changeDisplayState(it) }
        viewModel.outbrainLiveData.observe(viewLifecycleOwner, OutbrainArticlesObserver(detailsView))
        if (viewModel.getArticleDetail() == null) {
            viewModel.loadArticle(articleInfo.from)
        }
    }

    override fun onResume() {
        super.onResume()
        // A reader coming back from logging in or subscribing sees the article in its new form.
        viewModel.refreshDisplay()
        viewModel.startOrResumeTrackingArticleRead()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseTrackingArticleRead()
    }

    override fun onDestroyView() {
        detailsView?.destroy()
        detailsView = null
        super.onDestroyView()
    }

    /**
     * Called by the subscribe listeners before they open the product list. The article screen's
     * analytics manager is not in the build yet (it needs part 06's analytic members), so nothing
     * is sent.
     */
    fun sendSubscribeClickAnalytics() {}

    companion object {
        private const val KEY_ARTICLE_INFO = "KEY_ARTICLE_INFO"

        fun newInstance(articleInfo: ArticleInfo): ArticleDetailsFragment =
            ArticleDetailsFragment().apply { arguments = bundleOf(KEY_ARTICLE_INFO to articleInfo) }
    }
}
