package sg.com.selsadex.appbt.domains.analytic

import sg.com.selsadex.network.model.ArticleData

interface BookmarksAnalyticManager {

    /**
     * @param isBookmark denoted true or false as in bookmark (true) and remove bookmark (false)
     */
    fun sendBookmark(articleData: ArticleData, isBookmark: Boolean)

    /**
     * Separate add and remove events exist alongside sendBookmark, which takes the direction as a
     * flag.
     */
    fun sendAddBookmark(articleData: ArticleData)

    fun sendRemoveBookmark(articleData: ArticleData)
}
