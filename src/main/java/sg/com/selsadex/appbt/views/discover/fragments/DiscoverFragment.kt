/*
 * Makes the shared section feed screen show the discover feed by giving it a default section and
 * feed type before the parent builds its view.
 */
package sg.com.selsadex.appbt.views.discover.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

class DiscoverFragment : SectionFeedFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are filled in only when the caller supplied none. They are set before the
        // parent's onCreateView runs, so they are already in place during it.
        if (arguments == null) {
            val discoverSection = Section("discover", name = "Discover", feed = "discover")
            arguments = createSectionBundle(discoverSection, FeedType.DISCOVER)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
