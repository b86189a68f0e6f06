package sg.com.selsadex.appbt.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import sg.com.selsadex.appbt.views.search.searchresult.SearchResultView

/**
 * A search the reader asked for: its query, whether it is a category keyword or typed by hand,
 * and the result filter (changed in place when the reader picks another one).
 */
@Parcelize
data class SearchKeyword(
    val query: String = "",
    val isCategoryKeyword: Boolean = false,
    val isManuallySearched: Boolean = false,
    var filter: SearchResultView.SearchFilter = SearchResultView.SearchFilter.RELEVANCY
) : Parcelable
