package sg.com.selsadex.appbt.views.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import sg.com.selsadex.appbt.databinding.ActivityArticleDetailBinding
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.details.listeners.ArticleChangeListener
import sg.com.selsadex.appbt.views.details.listeners.OnViewListener
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo

/**
 * The article screen: a pager of article pages under the details toolbar, which shows the
 * article on screen.
 */
abstract class BaseArticleDetailsActivityViewImpl : ArticleDetailsActivityView {

    lateinit var binding: ActivityArticleDetailBinding

    private var adapter: ArticleDetailsViewPageAdapter? = null
    private var onViewListener: OnViewListener? = null
    private var articleChangeListener: ArticleChangeListener? = null

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            adapter?.articleList?.getOrNull(position)?.let { updateToolbar(it, binding.root.context as? android.app.Activity) }
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityArticleDetailBinding.inflate(inflater, parent, false)
        return binding.root
    }

    override fun setup(fragmentManager: FragmentManager) {
        adapter = ArticleDetailsViewPageAdapter(fragmentManager)
        binding.articleViewPager.adapter = adapter
        binding.articleViewPager.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Pages every article of [articleList] and opens [articleId] (the first article when the list
     * lacks it); articles without a source get [from].
     */
    override fun setupFragments(articleId: String, articleList: List<ArticleInfo>, from: String) {
        val adapter = adapter ?: return
        adapter.articleList = articleList.map { if (it.from.isEmpty()) it.copy(from = from) else it }
        adapter.notifyDataSetChanged()
        val position = articleList.indexOfFirst { it.id == articleId }.coerceAtLeast(0)
        binding.articleViewPager.currentItem = position
        adapter.articleList.getOrNull(position)?.let { updateToolbar(it, binding.root.context as? android.app.Activity) }
    }

    override fun setOnViewListener(listener: OnViewListener) {
        onViewListener = listener
    }

    override fun setOnArticleChange(listener: ArticleChangeListener) {
        articleChangeListener = listener
    }

    /** Builds every page again (the adapter answers POSITION_NONE). */
    override fun reloadFragments() {
        adapter?.notifyDataSetChanged()
    }

    override fun changeState(state: BookmarkState.State) {}

    override fun changeState(state: FontAppearanceUpdateView.State) {}

    override fun onWebViewScroll(scrolling: Boolean) {}

    override fun dispose() {
        binding.articleViewPager.removeOnPageChangeListener(pageChangeListener)
        onViewListener = null
        articleChangeListener = null
    }
}
