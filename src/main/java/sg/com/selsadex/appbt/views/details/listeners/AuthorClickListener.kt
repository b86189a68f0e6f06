package sg.com.selsadex.appbt.views.details.listeners

import sg.com.selsadex.network.model.Author

/** Called when an author row of the article is tapped. */
interface AuthorClickListener {
    fun authorClicked(author: Author)
}
