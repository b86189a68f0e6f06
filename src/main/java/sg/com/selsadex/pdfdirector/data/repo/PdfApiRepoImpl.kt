/*
 * Joins a local and a remote PdfApiInterface into streams of mapped models. Covers are read from
 * both sources in turn. Pages are read from remote and fall back to local. The listener variant of
 * getPages passes any errors that remain to LoadPageErrorResumeObserver.
 */
package sg.com.selsadex.pdfdirector.data.repo

import io.reactivex.Observable
import io.reactivex.Single
import sg.com.selsadex.network.model.MasterZipResponse
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.pdf.PdfApiInterface
import sg.com.selsadex.pdfdirector.domains.CoverResponseMapper
import sg.com.selsadex.pdfdirector.domains.LoadPageErrorResumeObserver
import sg.com.selsadex.pdfdirector.domains.PaperResponseMapper
import sg.com.selsadex.pdfdirector.domains.listeners.OnApiErrorListener
import sg.com.selsadex.pdfdirector.models.PublicationCover
import sg.com.selsadex.pdfdirector.models.PublicationPaper

internal class PdfApiRepoImpl(
    private val local: PdfApiInterface,
    private val remote: PdfApiInterface,
    private val coverMapper: CoverResponseMapper,
    private val pageMapper: PaperResponseMapper
) {

    fun getCovers(publication: Publication): Observable<List<PublicationCover>> {
        val localCovers = local.getCoverResponse(publication)
        val remoteCovers = remote.getCoverResponse(publication)
        // concat subscribes to local first and to remote only after local succeeds, so up to two
        // cover lists arrive, local first. An error from local ends the stream without querying
        // remote. concatMapMaybe keeps that order and drops any response for which the mapper's
        // Maybe completes empty.
        return Single.concat(localCovers, remoteCovers)
            .toObservable()
            .concatMapMaybe { response -> coverMapper.execute(response.data) }
    }

    fun getPages(publication: Publication, date: String): Observable<List<PublicationPaper>> {
        // Any error from remote switches to the local response for the same publication and date.
        // If local fails too, that error reaches the subscriber.
        return remote.getPdfIssueResponse(publication, date)
            .onErrorResumeNext { local.getPdfIssueResponse(publication, date) }
            .toObservable()
            .map(pageMapper.forPages(publication, date))
    }

    fun getPagesFromRemote(publication: Publication, date: String): Single<List<PublicationPaper>> {
        // Remote only, with no local fallback, and mapped by forRemote instead of forPages.
        return remote.getPdfIssueResponse(publication, date)
            .map(pageMapper.forRemote(publication, date))
    }

    fun getPages(
        publication: Publication,
        date: String,
        listener: OnApiErrorListener
    ): Observable<List<PublicationPaper>> {
        // Errors that survive the local fallback go to LoadPageErrorResumeObserver, together with
        // the publication's _pubCode and the date. What is emitted in their place is decided
        // there.
        return getPages(publication, date).onErrorResumeNext(
            LoadPageErrorResumeObserver(pageMapper, listener, publication._pubCode, date)
        )
    }

    fun getMasterZip(publication: Publication, date: String): Single<MasterZipResponse> {
        return remote.getMasterZipByDate(publication, date)
    }
}
