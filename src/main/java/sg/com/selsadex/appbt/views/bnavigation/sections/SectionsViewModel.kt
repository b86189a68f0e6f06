/*
 * Backs the sections screen with two outputs: one-off navigation or error actions, and the list of
 * section items. load builds a BookmarkDecorator around a SectionItemObserverImpl, both sharing
 * sectionListLiveData, subscribes it to the repository's sections on the main thread and sends a
 * screen view. Views read these outputs through observeLiveDataAction and observeLiveDataList,
 * while a separate StateFlow is filled only by setSectionList. dispose acts on the decorator made
 * by the latest load.
 */
package sg.com.selsadex.appbt.views.bnavigation.sections

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.domains.AnalyticHelper
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.domains.enums.SectionItemType
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.utils.WelredorPageTracker
import sg.com.selsadex.appbt.utils.isNetworkAvailable
import sg.com.selsadex.appbt.views.bnavigation.FeedClickEvent
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.SectionItemObserverImpl
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.decorators.BookmarkDecorator

class SectionsViewModel(
    private val sectionRepo: SectionRepoImpl,
    private val analyticHelper: AnalyticHelper,
    firebaseAnalytics: FirebaseAnalytics
) : ViewModel() {

    private val actions = SingleLiveEvent<SectionAction>()

    private val sectionListLiveData = MutableLiveData<List<SectionItem>>()
    /**
     * Not fed by the repository subscription; it holds only what setSectionList last passed in,
     * starting as an empty list.
     */
    private val mutableSectionList = MutableStateFlow<List<SectionItem>>(emptyList())
    val sectionList: StateFlow<List<SectionItem>> = mutableSectionList.asStateFlow()

    private val analyticManager = SectionAnalyticManager(firebaseAnalytics, analyticHelper)

    fun checkConnectivity(context: Context) {
        // Posts a fresh error action only when offline; when the network is available nothing is
        // emitted.
        if (!context.isNetworkAvailable()) actions.value = SectionAction.ShowNetworkError()
    }

    private var bookmarkDecorator =
        BookmarkDecorator(SectionItemObserverImpl(sectionListLiveData), sectionListLiveData)

    var onSearchClickListener: () -> Unit = {}

    fun launchSectionFeed(sectionItem: SectionItem) {
        // Types other than DEFAULT and BOOKMARKS emit no action and log no analytics.
        when (sectionItem.itemType) {
            SectionItemType.DEFAULT -> {
                analyticHelper.newPush(FeedClickEvent.SECTIONS_LISTING)
                actions.value = SectionAction.LaunchFeed(sectionItem)
            }
            SectionItemType.BOOKMARKS -> {
                actions.value = SectionAction.LaunchBookmarks
            }
            else -> Unit // do nothing
        }
    }

    fun load(tracker: WelredorPageTracker) {
        // Replaced on each call, so the decorator built at construction or by an earlier load is
        // no longer reachable from dispose; call dispose before loading again.
        bookmarkDecorator =
            BookmarkDecorator(SectionItemObserverImpl(sectionListLiveData), sectionListLiveData)

        // Results are delivered on the Android main thread before they reach the decorator.
        sectionRepo.getSection().observeOn(AndroidSchedulers.mainThread()).subscribe(bookmarkDecorator)
        analyticManager.sendScreenView(tracker)
    }

    fun dispose() {
        bookmarkDecorator.dispose()
    }

    fun observeLiveDataAction(lifecycle: LifecycleOwner, observer: Observer<SectionAction>) {
        actions.observe(lifecycle, observer)
    }

    fun observeLiveDataList(lifecycle: LifecycleOwner, observer: Observer<List<SectionItem>>) {
        sectionListLiveData.observe(lifecycle, observer)
    }

    fun setSearchClickListener(onSearchClick: () -> Unit) {
        onSearchClickListener = onSearchClick
    }

    fun setSectionList(sectionList: List<SectionItem>) {
        mutableSectionList.value = sectionList
    }
}
