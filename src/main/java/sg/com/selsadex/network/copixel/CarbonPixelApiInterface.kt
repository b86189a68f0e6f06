/*
 * Sends the given AAID; the Single emits Unit when the call completes.
 */
package sg.com.selsadex.network.copixel

import io.reactivex.Single

interface CarbonPixelApiInterface {
    fun sendAAID(id: String): Single<Unit>
}
