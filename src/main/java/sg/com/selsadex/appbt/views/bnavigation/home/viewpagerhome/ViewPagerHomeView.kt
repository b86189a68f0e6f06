/*
 * The home screen's view contract: inflate, then drive it with State values, then dispose.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import sg.com.selsadex.appbt.model.SectionItem

/** The home screen: one tab and one section feed page per section. */
interface ViewPagerHomeView {
    sealed class State {
        /**
         * selectedIndex defaults to 0, the first tab.
         */
        class RenderData(val list: List<SectionItem>, val selectedIndex: Int = 0) : State()
        /**
         * Carries a Context so the view has one to show the error with.
         */
        class Error(val context: Context, val ex: Throwable) : State()
    }

    /**
     * Nullable, so callers must allow for no ComposeView.
     */
    val composeView: ComposeView?
    fun changeState(state: State)
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun setSearchListener(searchListener: View.OnClickListener)
    fun dispose()
}
