/*
 * Extends UserSessionImpl with a username fallback chain and keeps the refresh token in a separate
 * RefreshTokenRepo rather than in storageProvider. The repo defaults to shared-preference storage
 * and falls back to RefreshTokenEmptyImpl if that constructor throws. Saving a login response
 * stores the parent's data first and then the response's refresh token, and refreshToken reads it
 * back through the same repo.
 */
package sg.com.selsadex.loginmodule.data.impl

import android.content.Context

import sg.com.selsadex.loginmodule.data.SessionDataSerializer
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.store.refreshtoken.RefreshTokenRepo
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenEmptyImpl
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenSharedPrefImpl
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.util.LoginCrypto

class OAuthUserSession constructor(
    cryptoKey: String,
    context: Context,
    private val refreshTokenRepo: RefreshTokenRepo = try {
        RefreshTokenSharedPrefImpl(context)
    } catch (e: Exception) {
        RefreshTokenEmptyImpl()
    },
    storageProvider: StorageProvider = EncryptedSharedPreferenceImpl(context),
    timeProvider: TimeProvider = TimeProviderImpl(),
    sessionDataSerializer: SessionDataSerializer = SessionDataSerializerImpl(),
    loginCrypto: LoginCrypto = LoginCrypto(cryptoKey)
) : UserSessionImpl(storageProvider, timeProvider, sessionDataSerializer, loginCrypto) {
    // Checks USERNAME, then MYSPH_ID, then EMAIL_ADDRESS, treating null or blank as absent, and
    // defers to the parent when all three are empty. Example: a blank USERNAME with MYSPH_ID "abc"
    // returns "abc".
    override fun getUsername(): String {
            var username = storageProvider.getString("sg.com.selsadex.loginmodule.USERNAME")
            val mySphId = storageProvider.getString("sg.com.selsadex.loginmodule.MYSPH_ID")
            if (username.isNullOrBlank()) {
                if (!mySphId.isNullOrBlank()) {
                    username = mySphId
                } else {
                    username = storageProvider.getString("sg.com.selsadex.loginmodule.EMAIL_ADDRESS")
                }
            }

            return if (username.isNullOrBlank()) super.getUsername() else username
    }

    override val refreshToken: String
        get() = refreshTokenRepo.get()

    override fun getSessionId(): String =
        storageProvider.getString("sg.com.selsadex.loginmodule.SESSION_ID")

    override fun saveLoginResponseWithJwtToken(
        loginResponse: LoginResponse,
    ) {
        super.saveLoginResponseWithJwtToken(loginResponse)
        // A response without a refresh token saves an empty string, which replaces any token
        // stored earlier.
        val refreshToken = loginResponse.data?.mysphRefreshToken
        saveRefreshToken(refreshToken ?: "")
    }

    override fun saveRefreshToken(refreshToken: String) {
        refreshTokenRepo.set(refreshToken)
    }

}
