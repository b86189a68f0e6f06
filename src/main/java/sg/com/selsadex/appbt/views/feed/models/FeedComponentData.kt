/*
 * Pairs a list of feed entries with pagination, which stays null when absent.
 */
package sg.com.selsadex.appbt.views.feed.models

import sg.com.selsadex.network.model.Pagination

data class FeedComponentData(
    var feedList: ArrayList<FeedData> = arrayListOf(),
    var pagination: Pagination? = null
)
