/*
 * Sends each section list it observes to the view as a RenderData state built from the list alone.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import androidx.lifecycle.Observer

import sg.com.selsadex.appbt.model.SectionItem

class ViewPagerHomeSectionListObserver(private val rootView: ViewPagerHomeView) :
    Observer<List<SectionItem>> {

    override fun onChanged(t: List<SectionItem>) {
        t?.let {
            rootView.changeState(
                ViewPagerHomeView.State.RenderData(
                   it
                )
            )
        }
    }
}
