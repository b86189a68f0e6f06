/*
 * The fragment calls inflate first, then setAppBarControlCallback on the same view, forwards
 * bottom sheet state while the view exists, and calls dispose when its view is destroyed.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners.CoverAppBarActionImpl
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters.CoverViewPagerAdapter
import sg.com.selsadex.network.model.Publication

interface CoverParentView {

    val coverViewPagerAdapter: CoverViewPagerAdapter

    val publications: List<Publication>

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View?

    fun setAppBarControlCallback(coverParentAppBarActionImpl: CoverAppBarActionImpl)

    fun updateBottomSheetState(state: Int)

    fun dispose()
}
