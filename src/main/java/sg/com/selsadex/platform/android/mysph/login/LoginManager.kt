package sg.com.selsadex.platform.android.mysph.login

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import kotlin.time.Duration
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.usecases.results.BiometricEnrollmentResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.JwtValidateResult
import sg.com.selsadex.platform.android.mysph.login.usecases.results.LogoutResult

/**
 * The login SDK's facade: the stored session, its renewal and validation, logout and the
 * user's other devices. The account backend decides every answer.
 */
interface LoginManager : AuthenticationManager, DeviceManager {
    /** The stored login as last read or written, without waiting for storage; null before that. */
    val cachedLoginData: LoginData?

    /** Renews the JWT with the stored refresh token and stores the renewed login. */
    suspend fun extendSession(): ExtendSessionResult

    /** A JWT valid for at least [minTtl], renewing the session when it is not; null without one. */
    suspend fun getLiveJwtToken(minTtl: Duration): String?

    /** Asks the backend whether the stored JWT is valid; an invalid one clears the login. */
    suspend fun validateJwtToken(activity: ComponentActivity, onInvalidToken: () -> Unit): JwtValidateResult

    /** Ends the session at the backend and clears the stored login. */
    suspend fun logout(): LogoutResult

    /** Opens the login screen; [callback] gets success once it logged the user in. */
    fun startLoginActivity(activity: ComponentActivity, callback: (Result<Unit>) -> Unit)

    /** Replaces the push id (the analytics device id) and, when given, the device id sent to the backend. */
    fun updateConfig(pushId: String, deviceId: String?)

    /** Turns biometric login on (after a prompt) or off. */
    suspend fun enrollBiometrics(enable: Boolean, activity: FragmentActivity): BiometricEnrollmentResult

    /** True when the device has strong-biometric hardware. */
    fun isBiometricHardwareSupported(): Boolean
}
