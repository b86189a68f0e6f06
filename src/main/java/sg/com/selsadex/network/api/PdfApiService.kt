/*
 * Retrofit endpoints for a publication's e-paper: its cover data, and for a given date the master
 * zip and the issue's PDF data. The publication and date fill URL path segments, and each call
 * returns an RxJava Single emitting the parsed reply.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import sg.com.selsadex.network.model.CoverResponse
import sg.com.selsadex.network.model.MasterZipResponse
import sg.com.selsadex.network.model.PdfResponse

interface PdfApiService {

    @GET("epaper/cover/{publication}")
    fun getCoverData(
        @Path("publication") publication: String
    ): Single<CoverResponse>

    @GET("epaper/masterzip/{publication}/{date}")
    fun getMasterZipByDate(
        @Path("publication") publication: String,
        @Path("date") date: String
    ): Single<MasterZipResponse>

    @GET("epaper/issue/{publication}/{date}")
    fun getPdfDataByDate(
        @Path("publication") publication: String,
        @Path("date") date: String
    ): Single<PdfResponse>
}
