/*
 * Shows the latest-articles feed by reusing the section feed screen, supplying a fixed section and
 * feed type as its arguments.
 */
package sg.com.selsadex.appbt.views.latest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

class LatestFragment : SectionFeedFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Arguments are filled in only when none were given and state is not yet saved, because
        // setting arguments on a fragment after its state is saved throws. A caller-supplied
        // bundle is kept as is.
        if (arguments == null && !isStateSaved) {
            val metaData = Section("latest", name = "Latest", feed = "latest")
            this.arguments = createSectionBundle(metaData, FeedType.LATEST)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
