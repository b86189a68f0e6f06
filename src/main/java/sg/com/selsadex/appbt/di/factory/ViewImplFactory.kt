/*
 * Picks the search result view for the device: when Utils.isTablet() reports a tablet it builds
 * the tablet implementation, otherwise the default one, each given the same bookmark error
 * handler.
 */
package sg.com.selsadex.appbt.di.factory

import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bookmarks.dialog.BookmarkErrorHandler
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView
import sg.com.selsadex.appbt.views.search.searchresults.SearchResultsViewImpl
import sg.com.selsadex.appbt.views.search.searchresults.SearchResultsViewTabletImpl

object ViewImplFactory: BaseViewImplFactory() {
    override fun newSearchResultView(bookmarkErrorHandler: BookmarkErrorHandler): SearchResultView {
        return if (Utils.isTablet()) SearchResultsViewTabletImpl(bookmarkErrorHandler)
        else SearchResultsViewImpl(bookmarkErrorHandler)
    }
}
