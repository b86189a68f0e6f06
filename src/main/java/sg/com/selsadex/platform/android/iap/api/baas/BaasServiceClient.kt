package sg.com.selsadex.platform.android.iap.api.baas

/** Builds the Retrofit service of the BAAS purchase API for a base URL. */
internal interface BaasServiceClient {
    fun createService(baseUrl: String, useLogging: Boolean): BaasService
}
