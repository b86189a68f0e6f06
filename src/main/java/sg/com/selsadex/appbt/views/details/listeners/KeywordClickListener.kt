/*
 * Callback contract for reacting when a user selects an article keyword.
 */
package sg.com.selsadex.appbt.views.details.listeners

import sg.com.selsadex.appbt.model.Keyword

interface KeywordClickListener {
    fun onClick(keyword: Keyword)
}
