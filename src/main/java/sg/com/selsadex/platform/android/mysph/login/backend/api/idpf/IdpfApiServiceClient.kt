/*
 * Hands out an IdpfApiService for each ClientType, and uses ClientType.DEFAULT when no type is
 * given.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import sg.com.selsadex.platform.android.mysph.login.backend.api.ClientType

interface IdpfApiServiceClient {
    fun getOrCreateService(clientType: ClientType = ClientType.DEFAULT): IdpfApiService
}
