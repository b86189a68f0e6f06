package sg.com.selsadex.appbt

import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider

/**
 * The login an earlier app version left on this install, which LoginManager.init imports. This app
 * keeps no such earlier login store, so there is none: nothing to import.
 */
class FreshInstallLoginInfoProvider : OldLoginInfoProvider {
    override val username: String = ""
    override val password: String = ""
    override val deviceId: String = ""
    override val loginType: String = ""
    override val biometricEnabled: Boolean = false
    override fun wasLoggedIn(): Boolean = false
}
