/*
 * Holds the home pager's live data and starts loading sections as soon as it is created. load
 * marks the action as Loading, then subscribes to the repository's sections on the main thread,
 * and SectionItemObserverImpl feeds the results into liveDataSectionsList. After that it updates
 * analytics. The view reads the list through observeSectionList, while the other observe and load
 * hooks are open and empty here.
 */
package sg.com.selsadex.appbt.views.bnavigation.home.viewpagerhome

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.appbt.model.SectionItems
import sg.com.selsadex.appbt.views.bnavigation.home.BaseHomeAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.home.HomeAction
import sg.com.selsadex.appbt.views.bnavigation.sections.rxobservers.SectionItemObserverImpl

open class ViewPagerHomeViewModel(
    val sectionRepo: SectionRepoImpl,
    val analyticManager: BaseHomeAnalyticManager
) : ViewModel() {

    val liveDataHomeAction = MutableLiveData<HomeAction>()
    val liveDataSectionsList = MutableLiveData<List<SectionItem>>()
    val liveDataSectionItems = MutableLiveData<SectionItems>()

    open fun load() {
        liveDataHomeAction.value = HomeAction.Loading

        // observeOn makes the observer, and with it the list update, run on the UI thread.
        sectionRepo.getSection()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SectionItemObserverImpl(liveDataSectionsList))

        analyticManager.setLevel2()
        analyticManager.startInAppMessaging()
    }

    /**
     * Applies the level-2 setting again without reloading sections or restarting in-app messaging.
     */
    fun updateAnalyticData() {
        analyticManager.setLevel2()
    }

    open fun load(selectedItem: String) {}

    open fun observeSectionItems(
        viewLifecycleOwner: LifecycleOwner,
        observer: Observer<SectionItems>
    ) {
    }

    open fun observeSectionList(
        viewLifecycleOwner: LifecycleOwner,
        observer: Observer<List<SectionItem>>
    ) {
        liveDataSectionsList.observe(viewLifecycleOwner, observer)
    }



    /**
     * Loading starts before any view observes. A list that arrives first is not lost, because
     * LiveData gives its latest value to observers added later.
     */
    init{
        load()
    }

}
