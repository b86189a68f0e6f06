package sg.com.selsadex.appbt.views.bookmarks.dialog

import android.content.Context

/** Shows a bookmark action's failure; dispose closes what it shows. */
interface BookmarkErrorHandler {
    fun handle(context: Context, exception: Throwable)
    fun dispose()
}
