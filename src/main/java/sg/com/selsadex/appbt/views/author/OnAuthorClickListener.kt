/*
 * Callbacks for author card actions, each taking the card's position in the feed.
 */
package sg.com.selsadex.appbt.views.author

interface OnAuthorClickListener {

    fun follow(position: Int)
    fun emailClicked(position: Int)
    fun linkedInClicked(position: Int)
    fun twitterClicked(position: Int)

}
