/*
 * Carries a decoded services reply, with serviceCode read from the lowercase servicecode key.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to 0 or empty strings when decoded.
 */
@Serializable
@Keep
data class IdpfServices (

        val status: Int = 0,

        val resultCode: String = "",

        val message: String = "",

        val aoVisitorId: String = "",

        @SerialName("servicecode")
        val serviceCode: String = ""
)
