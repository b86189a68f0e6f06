/*
 * Supplies the feed-launch step for BaseSectionActionObserver by navigating with the fragment's
 * NavController to SectionFeedFragment, using the chosen section and FeedType.DEFAULT; the base
 * class handles bookmark and error actions.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections.observers

import androidx.navigation.fragment.findNavController
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

class SectionActionObserver(private val fragment: BaseFragment) : BaseSectionActionObserver(fragment) {
	override fun startFragment(section: Section) {
		SectionFeedFragment.startFragment(
			fragment.findNavController(),
			section, FeedType.DEFAULT)
	}
}
