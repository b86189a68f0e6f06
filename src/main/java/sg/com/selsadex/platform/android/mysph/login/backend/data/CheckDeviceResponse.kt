/*
 * Models a serialized device-check reply; a missing data field decodes to an empty list, while an
 * explicit null stays null.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus

@Serializable
@Keep
data class CheckDeviceResponse (
    val code: Int,
    val data: List<LoggedInDevice>? = listOf(),
    val message: String,
    val status: ResponseStatus,
)
