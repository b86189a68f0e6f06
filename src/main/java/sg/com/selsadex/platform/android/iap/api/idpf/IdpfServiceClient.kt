package sg.com.selsadex.platform.android.iap.api.idpf

/** Builds the Retrofit service of the IDPF purchase API for a base URL. */
internal interface IdpfServiceClient {
    fun createService(baseUrl: String, useLogging: Boolean): IdpfService
}
