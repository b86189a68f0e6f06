package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import sg.com.selsadex.platform.android.mysph.login.backend.api.ClientType

/**
 * Callers that omit clientType get DEFAULT, the only type given jwtTokenInterceptor.
 */
internal interface BaasApiServiceClient {

    /**
     * Get or create BAAS Api service for specified clientType.
     *
     * @param clientType Client Type is used for selection which Interceptor being used
     * @return BaasApiService instance
     */
    fun getOrCreateService(clientType: ClientType = ClientType.DEFAULT): BaasApiService
}
