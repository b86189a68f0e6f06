/*
 * Builds a SegmentoService for a given base URL, signing key, user id and debug flag.
 */
package sg.com.selsadex.platform.android.cablecar.segmento.api

interface SegmentoServiceClient {
    fun createService(
        baseUrl: String,
        signingKey: String,
        userId: String,
        isDebug: Boolean,
    ): SegmentoService
}
