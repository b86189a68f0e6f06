package sg.com.selsadex.appbt.views.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle

/**
 * The article screen: the articles of an [ArticleInfoBundle] in a pager, opened at the selected
 * one.
 */
class ArticleDetailsActivity : BaseActivity() {

    private val activityView: ArticleDetailsActivityView by inject()
    private val viewModel: ArticleDetailsActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityView.inflate(layoutInflater, null, savedInstanceState))
        activityView.setup(supportFragmentManager)
        val bundle = intent.getParcelableExtra<ArticleInfoBundle>(KEY_ARTICLE_INFO_BUNDLE) ?: ArticleInfoBundle()
        activityView.setupFragments(bundle.selectedArticleId, bundle.articleInfoList, bundle.from)
        viewModel.bookmarkUpdateLiveData.observe(this) { activityView.changeState(it) }
        viewModel.articleDetailActionLiveData.observe(this) { action ->
            if (action is ArticleDetailAction.ReloadArticles) {
                activityView.reloadFragments()
                viewModel.articleDetailActionLiveData.value = ArticleDetailAction.Default
            }
        }
    }

    override fun onDestroy() {
        activityView.dispose()
        super.onDestroy()
    }

    companion object {
        const val KEY_ARTICLE_INFO_BUNDLE = "KEY_ARTICLE_INFO_BUNDLE"

        fun launch(context: Context, articleListBundle: ArticleInfoBundle) {
            context.startActivity(intent(context, articleListBundle))
        }

        /** For callers outside an activity (a push, the home widget). */
        fun launchInNewTask(
            context: Context,
            selectedId: String,
            articlesList: List<ArticleInfo>,
            from: String
        ) {
            context.startActivity(
                intent(context, ArticleInfoBundle(selectedId, articlesList, from))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }

        private fun intent(context: Context, bundle: ArticleInfoBundle): Intent =
            Intent(context, ArticleDetailsActivity::class.java).putExtra(KEY_ARTICLE_INFO_BUNDLE, bundle)
    }
}
