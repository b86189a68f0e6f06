/*
 * Serializable logout payload with no properties; @Keep stops code shrinking from removing it.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
class BaasLogoutData
