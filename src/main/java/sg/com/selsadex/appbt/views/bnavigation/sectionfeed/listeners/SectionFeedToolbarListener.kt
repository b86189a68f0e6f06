/*
 * Section-feed toolbar listener whose exit calls MainActivity.launchToPage with the fragment's
 * context. Search and back are inherited unchanged.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

class SectionFeedToolbarListener(fragment: BaseFragment) : BaseSectionFeedToolbarListener(fragment) {

    override fun exitPressed() {
        MainActivity.launchToPage(fragment.requireContext())
    }
}
