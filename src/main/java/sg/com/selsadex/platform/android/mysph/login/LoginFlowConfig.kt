package sg.com.selsadex.platform.android.mysph.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How one interactive login runs: which login page and whether it offers sign-up. */
@Parcelize
data class LoginFlowConfig(
    val lightBoxVersion: LightBoxVersion = LightBoxVersion.LightBox1,
    val showSignUp: Boolean = true,
) : Parcelable

/** The login page generation: LightBox1 (IdP authorize page) or LightBox2 (portal page of [LightBox2.pubId]). */
sealed class LightBoxVersion : Parcelable {
    @Parcelize
    data object LightBox1 : LightBoxVersion()

    @Parcelize
    data class LightBox2(val pubId: String) : LightBoxVersion()
}
