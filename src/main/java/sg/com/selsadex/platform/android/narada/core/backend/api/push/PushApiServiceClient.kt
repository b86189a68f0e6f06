/*
 * Gives callers a PushApiService, leaving how it is built and cached to implementations.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import sg.com.selsadex.platform.android.narada.core.backend.api.PushApiService

interface PushApiServiceClient {
    fun getOrCreateService(): PushApiService
}
