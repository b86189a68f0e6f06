/*
 * Shared base for category views. inflate builds the category layout on an activity and keeps its
 * navigation controller, and changeState then swaps the shown fragment for section and keyword
 * states. Subclasses decide how a section fragment is started.
 */
package sg.com.selsadex.appbt.views.category

import android.view.View

import androidx.navigation.findNavController
import androidx.navigation.NavController

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

abstract class BaseCategoryViewImpl : CategoryView {

    /**
     * Null until inflate runs; each state change is silently skipped while it is null, so inflate
     * must be called first.
     */
    var navController: NavController? = null
    var rootView: View? = null

    abstract fun startFragment(navController: NavController, section: Section)

    override fun changeState(state: CategoryView.State) {
        when (state) {
            is CategoryView.State.LoadSection -> navController?.let {
                // Pops the current destination first so the new fragment replaces it instead of
                // stacking on top.
                it.popBackStack()
                startFragment(
                    it,
                    state.section
                )
            }
            is CategoryView.State.LoadKeyword -> navController?.let {
                // Builds a section that carries only the keyword as its name, which is then shown
                // with the KEYWORD feed type.
                val section = Section(name = state.keyword)
                it.popBackStack()
                SectionFeedFragment.startFragment(
                    it,
                    section,
                    FeedType.KEYWORD
                )
            }
            else -> Unit
        }
    }

    override fun inflate(activity: BaseActivity) {
        // Inflated with no parent view and then set as the activity's whole content view.
        rootView = activity.layoutInflater.inflate(R.layout.activity_category, null)
        activity.setContentView(rootView)
        navController = activity.findNavController(R.id.navHostFragment)
    }

}
