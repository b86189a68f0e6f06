package unnamed

import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import sg.com.selsadex.platform.android.epaper.IssueState

/** What the e-paper cover screens show: the archive's covers and dates, the selection, loading and errors. */
data class EPaperUiState(
    val issueState: StateFlow<IssueState>,
    val isNotifyEnabled: Boolean = false,
    val onboardingItems: List<String> = emptyList(),
    val isLoadingArchives: Boolean = false,
    val isRefreshingArchives: Boolean = false,
    val selectedDate: Date? = null,
    val tiles: Map<Date, CoverImageInfo> = emptyMap(),
    val archiveDates: List<Date> = emptyList(),
    val fetchErrorMsg: String? = null,
    val fetchErrorDetail: String? = null,
    val fetchErrorCode: Int? = null,
    val isOnPublicationTileView: Boolean = false,
    val isCalendarVisible: Boolean = false,
    val isUnread: Boolean = false,
)
