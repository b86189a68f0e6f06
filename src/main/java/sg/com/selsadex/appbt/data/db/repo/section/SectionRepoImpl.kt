/*
 * Reads the sections once per subscription. Any remote error switches to the local API, while an
 * empty remote list passes through unchanged. Each Section is copied into a SectionItem, with its
 * subsections copied at every depth.
 */
package sg.com.selsadex.appbt.data.db.repo.section

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.model.SectionItem
import sg.com.selsadex.network.model.Section
import sg.com.selsadex.network.publications.PublicationsApiInterface

/**
 * The publication's sections (home tabs, sections list, menu), asked of the remote API; when that
 * fails, the local (cached) API answers.
 */
class SectionRepoImpl(
    private val localPublicationApi: PublicationsApiInterface,
    private val remotePublicationApi: PublicationsApiInterface
) {
    /**
     * Runs on the io scheduler, emits one list and then completes; an error from the local API
     * also reaches the subscriber.
     */
    fun getSections(): Observable<ArrayList<SectionItem>> =
        remotePublicationApi.getSections()
            .onErrorResumeNext { _: Throwable -> localPublicationApi.getSections() }
            .map { response -> ArrayList(response.listSection.map { it.toSectionItem() }) }
            .subscribeOn(Schedulers.io())
            .toObservable()

    /**
     * Same request and result, typed as List.
     */
    fun getSection(): Observable<List<SectionItem>> = getSections().map { it }

    private fun Section.toSectionItem(): SectionItem = SectionItem(
        code = code, name = name, feed = feed, url = url, icon = icon, color = color,
        iconActive = iconActive, iconDarkMode = iconDarkMode, iconActiveDarkMode = iconActiveDarkMode,
        subsection = subsection.map { it.toSectionItem() }
    )
}
