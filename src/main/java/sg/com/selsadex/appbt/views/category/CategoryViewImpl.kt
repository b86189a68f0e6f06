/*
 * Concrete category view that handles the author, bookmarks and keyword states itself. It passes
 * the section state and any other state to the base class, which calls back into startFragment for
 * sections.
 */
package sg.com.selsadex.appbt.views.category

import androidx.navigation.NavController

import sg.com.selsadex.appbt.views.author.AuthorFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.FeedType
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.appbt.views.bookmarks.BookmarksFragment
import sg.com.selsadex.network.model.Section

class CategoryViewImpl : BaseCategoryViewImpl() {

    override fun changeState(state: CategoryView.State) {
        when (state) {
            is CategoryView.State.LoadAuthor -> navController?.let {
                // Each branch pops the current destination before navigating, so the new screen
                // replaces the current one rather than stacking.
                it.popBackStack()
                AuthorFragment.startFragment(
                    it,
                    state.authorId,
                    FeedType.AUTHOR
                )
            }
            is CategoryView.State.LoadBookmarks -> navController?.let {
                it.popBackStack()
                BookmarksFragment.startFragment(it)
            }
            is CategoryView.State.LoadKeyword -> navController?.let {
                // Same handling as the base class's keyword branch; because of this override, the
                // base branch is not reached for keywords.
                val section = Section(name = state.keyword)
                it.popBackStack()
                SectionFeedFragment.startFragment(
                    it,
                    section,
                    FeedType.KEYWORD
                )
            }
            else -> super.changeState(state)
        }
    }

    /**
     * Called by the base class for LoadSection and always opens with the DEFAULT feed type. For
     * example, a section named "  " with feed "news" opens with name "news" and feed "news".
     */
    override fun startFragment(navController: NavController, section: Section) {
        // A blank section name falls back to the feed as the title
        SectionFeedFragment.startFragment(
            navController,
            Section(name = if (section.name.isBlank()) section.feed else section.name, feed = section.feed),
            FeedType.DEFAULT
        )
    }
}
