package sg.com.selsadex.network.pdf

import io.reactivex.Single
import okhttp3.OkHttpClient
import sg.com.selsadex.network.api.PdfApiService
import sg.com.selsadex.network.model.CoverResponse
import sg.com.selsadex.network.model.MasterZipResponse
import sg.com.selsadex.network.model.PdfResponse
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.util.NetworkUtil

/**
 * Base PDF API that containing all of the underlying method calls to the PDF API Service
 *
 * @param baseUrl - URL to the base API
 * @param okHttpClient - OkHttp Client used for the API calls
 *
 * */
open class BasePdfApi(baseUrl: String, okHttpClient: OkHttpClient) : PdfApiInterface {

    /**
     * The Retrofit service is built once, when the object is constructed, so every call below
     * shares the same base URL and client.
     */
    val apiService: PdfApiService = NetworkUtil
            .getRetrofit(baseUrl, okHttpClient)
            .create(PdfApiService::class.java)

    /**
     * Only the publication's _pubCode is sent to the service. The same applies to the two date
     * calls below.
     */
    override fun getCoverResponse(publication: Publication): Single<CoverResponse> {
        return apiService.getCoverData(publication._pubCode)
    }

    /**
     * The date string is forwarded unchanged, so callers must pass it already formatted.
     */
    override fun getMasterZipByDate(publication: Publication, date: String): Single<MasterZipResponse> {
        return apiService.getMasterZipByDate(publication._pubCode, date)
    }

    override fun getPdfIssueResponse(publication: Publication, date: String): Single<PdfResponse> {
        return apiService.getPdfDataByDate(publication._pubCode, date)
    }

}
