/*
 * Reply to a send call; both fields are nullable, so callers must handle missing values.
 */
package sg.com.selsadex.platform.android.cablecar.api

data class NeuronSendResponse(
        val token: String?,
        val message: String?
)
