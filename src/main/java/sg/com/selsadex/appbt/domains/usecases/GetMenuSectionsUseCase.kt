/*
 * Loads the menu sections from the repo on the io scheduler, reorders them with
 * rearrangeSectionList, and delivers the list to the observer on the Android main thread.
 */
package sg.com.selsadex.appbt.domains.usecases

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.data.db.repo.section.SectionRepoImpl
import sg.com.selsadex.appbt.model.SectionItem

/**
 *  Get Menu Sections
 */
class GetMenuSectionsUseCase(private val sectionRepoImpl: SectionRepoImpl) {
    operator fun invoke(observer: Observer<ArrayList<SectionItem>>) {
        // subscribeOn still moves the source to io even though it comes after observeOn in the
        // chain.
        sectionRepoImpl.getSections()
            .map { it.rearrangeSectionList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(observer)
    }
}
