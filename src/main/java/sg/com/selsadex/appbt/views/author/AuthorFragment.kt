/*
 * Author feed screen built on the section feed fragment, with an author view model that is created
 * lazily from the fragment's arguments. startFragment writes the feed type and author id into a
 * navigation bundle. The lazy view model reads them back, along with an optional section, when it
 * is first accessed.
 */
package sg.com.selsadex.appbt.views.author

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.ToolbarData
import sg.com.selsadex.appbt.views.author.listeners.AuthorButtonClickListener
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Section

class AuthorFragment : SectionFeedFragment() {

    companion object {
        const val KEY_AUTHOR_ID = "views.author.author_id"

        fun startFragment(navController: NavController, authorId: Long, type: FeedType) {
            val bundle = Bundle()
            // This key must match the one read when the view model is built; if the key is absent
            // there, the feed type is parsed from 0.
            bundle.putInt("views.sectionfeed.key_type", type.value)
            bundle.putLong(KEY_AUTHOR_ID, authorId)
            navController.navigate(R.id.navigation_author_feed, bundle)
        }
    }

    private val viewModelLazy: Lazy<AuthorViewModel> = this.viewModel { parametersOf(
        FeedType.parse(arguments?.getInt("views.sectionfeed.key_type") ?: 0),
        if (arguments?.getParcelable<Section?>("views.sectionfeed.key_section") != null) {
            // A non-blank feed wins over the name: feed "" with name "Opinion" gives "Opinion",
            // and a missing section gives "".
            val section = arguments?.getParcelable<Section?>("views.sectionfeed.key_section")
            (if (!section?.feed.isNullOrBlank()) section?.feed else section?.name) ?: ""
        } else "",
        arguments?.getParcelable<Section?>("views.sectionfeed.key_section")?.name ?: "",
        arguments?.getLong(KEY_AUTHOR_ID) ?: 0L
    ) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView.setOnAuthorClickListener(AuthorButtonClickListener(requireContext(),
            viewModelSectionFeed
        ))
        toolbarView.setData(ToolbarData())
    }

    override val viewModelSectionFeed: AuthorViewModel
        get() = viewModelLazy.value
}
