package sg.com.selsadex.platform.android.mysph.login.usecases

import java.io.IOException
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.api.LoginHandler
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.data.IapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorage
import sg.com.selsadex.platform.android.mysph.login.usecases.results.ExtendSessionResult

/**
 * Renews the JWT with the stored refresh token (linking [execute]'s order ids, if any) and stores
 * the renewed login. A rejected session clears the login on this device.
 */
class ExtendSession(
    private val logger: AndroidLogger,
    private val credentialStorage: CredentialStorage = LoginManagerImpl.credentialStorage,
    private val loginHandler: LoginHandler = LoginManagerImpl.loginHandler,
    private val loginConfig: LoginConfig = LoginManagerImpl.loginConfig,
) {
    suspend fun execute(orderIds: List<String>? = null): ExtendSessionResult {
        val loginData = credentialStorage.getData() ?: return ExtendSessionResult.Error.NoLoginData
        if (loginData.token.isBlank()) return ExtendSessionResult.Error.NoJwtToken
        val iapOrder = orderIds?.takeIf { it.isNotEmpty() }?.let { IapOrder(correlationId = it) }
        val response = try {
            loginHandler.extendSession(
                loginData.token,
                OAuthExtendSessionRequest.make(loginConfig, loginData.mySPHRefreshToken, iapOrder = iapOrder),
            )
        } catch (e: IOException) {
            return ExtendSessionResult.Error.NetworkError(e.message)
        }
        return when (response.status) {
            ResponseStatus.Ok -> response.data
                ?.also { credentialStorage.setData(it) }
                ?.let { ExtendSessionResult.Success(it) }
                ?: ExtendSessionResult.Error.InvalidResponse
            ResponseStatus.ErrQuotaExceeded -> ExtendSessionResult.Error.QuotaExceeded
            ResponseStatus.ErrRefreshTokenExpired, ResponseStatus.ErrInvalidSession, ResponseStatus.ErrTokenExpired -> {
                logger.withTag(LOG_TAG).info("Session rejected (${response.status}); clearing the login.")
                ClearUserLogin(logger, credentialStorage).clearData()
                ExtendSessionResult.Error.RefreshTokenExpired
            }
            else -> ExtendSessionResult.Error.Unhandled(response.message, response.code)
        }
    }

    private companion object {
        const val LOG_TAG = "Login.ExtendSession"
    }
}
