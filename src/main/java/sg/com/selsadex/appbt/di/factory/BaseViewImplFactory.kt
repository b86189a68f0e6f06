package sg.com.selsadex.appbt.di.factory

import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView

/** Creates the views that differ by device type ([ViewImplFactory]). */
abstract class BaseViewImplFactory {
    abstract fun newSearchResultView(bookmarkErrorHandler: BookmarkErrorHandler): SearchResultView
}
