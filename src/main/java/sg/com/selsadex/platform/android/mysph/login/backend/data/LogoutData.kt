/*
 * Declares a serializable type with no fields, kept by @Keep.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class LogoutData
