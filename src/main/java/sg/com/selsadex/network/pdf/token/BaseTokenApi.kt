package sg.com.selsadex.network.pdf.token

import io.reactivex.Single
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import sg.com.selsadex.network.api.PdfTokenApiService
import sg.com.selsadex.network.model.TokenResponse
import sg.com.selsadex.network.util.NetworkUtil

/**
 * Base Token API providing functionality to the token API service.
 *
 * @param baseUrl - URL to the base API
 * @param interceptors - list of application interceptors
 * @param networkInterceptors - list of network interceptors
 * @param certificatePinner - optional certificate pinner
 *
 * */
open class BaseTokenApi : PdfTokenApiInterface {

    val apiService: PdfTokenApiService

    constructor(
        baseUrl: String,
        interceptors: List<Interceptor> = emptyList(),
        networkInterceptors: List<Interceptor> = emptyList(),
        certificatePinner: CertificatePinner? = null
    ) {
        // A new OkHttp client is built from the given interceptors and the optional pinner. Empty
        // lists and a null pinner are passed through as they are.
        apiService = NetworkUtil.getRetrofit(
            baseUrl,
            NetworkUtil.getOkHttpClient(interceptors, networkInterceptors, certificatePinner)
        ).create(PdfTokenApiService::class.java)
    }

    /**
     * The given client is used as it is, so its interceptors and pinning apply to token calls.
     */
    constructor(baseUrl: String, okHttpClient: OkHttpClient) {
        apiService = NetworkUtil
            .getRetrofit(baseUrl, okHttpClient)
            .create(PdfTokenApiService::class.java)
    }

    override fun getTokenResponse(): Single<TokenResponse> {
        // The grant type is fixed to the OAuth 2.0 client_credentials grant, and no other token
        // request is made here.
        return apiService.getTokenResponse("client_credentials")
    }
}
