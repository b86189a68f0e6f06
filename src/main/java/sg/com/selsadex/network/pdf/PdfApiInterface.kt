package sg.com.selsadex.network.pdf

import io.reactivex.Single
import sg.com.selsadex.network.model.CoverResponse
import sg.com.selsadex.network.model.MasterZipResponse
import sg.com.selsadex.network.model.PdfResponse
import sg.com.selsadex.network.model.Publication

/**
 * Interface that shows all required method calls to the PDF API Service
 * */
interface PdfApiInterface {

    /**
     * Cover API response for the given publication
     *
     * @param publication - Publication object (e.g. Publication.StraitsTimes)
     * @return Single<CoverResponse>
     * */
    fun getCoverResponse(publication: Publication): Single<CoverResponse>

    /**
     * Returns the Pdf Issue Response for the given date
     *
     * @param publication - Publication object (e.g. Publication.StraitsTimes)
     * @param date - Formatted date string
     * @return Single<PdfResponse>
     * */
    fun getPdfIssueResponse(publication: Publication, date: String): Single<PdfResponse>

    /**
     * Returns a [MasterZipResponse] for the given date
     *
     * @param publication - Publication object (e.g. Publication.StraitsTimes)
     * @param date - Formatted date string
     * @return Single<MasterZipResponse>
     * */
    fun getMasterZipByDate(publication: Publication, date: String): Single<MasterZipResponse>

}
