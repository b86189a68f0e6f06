/*
 * Callbacks that FragmentViewCallback forwards to the screen-level handler.
 */
package sg.com.selsadex.appbt.views.details.fragments.listeners

import sg.com.selsadex.network.model.Author

interface OnViewListener {
    fun feedbackClicked()
    fun endOfArticle()
    fun outbrainLoad(articleUrl: String)
    fun authorClicked(author: Author)
}
