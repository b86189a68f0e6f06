/*
 * Forwards each section list it observes to the SectionsViewModel through setSectionList, so the
 * view model receives every emitted list.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.views.bnavigation.sections.SectionsViewModel

class SectionsListObserver(private val viewModel:SectionsViewModel): Observer<List<SectionItem>>{
	override fun onChanged(sectionList: List<SectionItem>) {
		sectionList?.let {
			viewModel.setSectionList(it)
		}
	}
}
