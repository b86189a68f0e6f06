/*
 * Contract between the category activity and its view. inflate attaches the layout, then
 * changeState receives one of the sealed states that says which screen to show.
 */
package sg.com.selsadex.appbt.views.category

import android.content.Context

import sg.com.selsadex.appbt.base.BaseActivity
import sg.com.selsadex.network.model.Section

interface CategoryView {
    fun changeState(state: State)
    fun inflate(activity: BaseActivity)

    sealed class State {
        class LoadSection(val section: Section) : State()
        class LoadKeyword(val keyword: String) : State()
        class LoadAuthor(val authorId: Long) : State()
        class LoadBookmarks(val context: Context) : State()
        class LoadFeed(val context: Context, val searchCategory: String) : State()
    }
}
