package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.model.ToolbarData

/** A feed screen's toolbar; inflate gives null when the feed shows none. */
interface ToolbarView {
    var listener: OnToolbarListener?
    fun inflate(inflater: LayoutInflater, container: ViewGroup?): View?
    fun setData(data: ToolbarData)
    fun dispose()
}
