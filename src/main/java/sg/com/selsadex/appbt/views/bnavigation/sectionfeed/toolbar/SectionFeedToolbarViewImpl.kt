package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.databinding.ToolbarSectionfeedBinding
import sg.com.selsadex.appbt.model.ToolbarData
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType

/**
 * The section feed's toolbar (back, title, search, close). A home page's feed (a tab of the home
 * pager, or the home feed) shows the home's toolbar instead, so it gets none.
 */
class SectionFeedToolbarViewImpl(private val feedType: FeedType) : ToolbarView {
    override var listener: OnToolbarListener? = null
    private var binding: ToolbarSectionfeedBinding? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View? {
        if (feedType == FeedType.VIEWPAGER_HOME || feedType == FeedType.HOME) return null
        return ToolbarSectionfeedBinding.inflate(inflater, container, false).also {
            binding = it
            it.btnBack.setOnClickListener { listener?.backPressed() }
            it.btnSearch.setOnClickListener { listener?.search() }
            it.btnClose.setOnClickListener { listener?.exitPressed() }
        }.root
    }

    override fun setData(data: ToolbarData) {
        binding?.sectionFeedTitleText?.text = data.title
    }

    override fun dispose() {
        binding = null
        listener = null
    }
}
