/*
 * Supplies article detail pages to a pager, creating one ArticleDetailsFragment per ArticleInfo;
 * only the visible page is resumed.
 */
package sg.com.selsadex.appbt.views.details

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo

@SuppressLint("WrongConstant")
class ArticleDetailsViewPageAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Assigning a new list does not notify the pager; the caller must call notifyDataSetChanged.
     */
    var articleList = listOf<ArticleInfo>()

    override fun getCount(): Int {
        return articleList.size
    }

    override fun getItem(position: Int): Fragment {
        return ArticleDetailsFragment.newInstance(articleList[position])
    }

    /**
     * POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a replaced list is
     * shown rather than stale fragments.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
