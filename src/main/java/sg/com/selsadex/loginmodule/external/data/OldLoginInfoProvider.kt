package sg.com.selsadex.loginmodule.external.data

/**
 * The login kept by an older version of the app, imported once on the first start.
 */
interface OldLoginInfoProvider {
    val username: String
    val password: String
    val deviceId: String
    val loginType: String
    val biometricEnabled: Boolean
    fun wasLoggedIn(): Boolean
}
