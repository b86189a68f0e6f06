package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions

import sg.com.selsadex.platform.android.mysph.login.backend.api.getResponseStatus
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfIapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginData
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfSession
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.CheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.ConnectedSession
import sg.com.selsadex.platform.android.mysph.login.backend.data.ExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.IapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoggedInDevice
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.LogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.data.Services
import sg.com.selsadex.platform.android.mysph.login.backend.data.ValidateTokenResponse

// Requests: IDPF sends an IAP order as its list of correlation ids.

fun IapOrder.toIdpfIapOrder() = IdpfIapOrder(provider = provider, correlationId = correlationId)

fun OAuthLoginRequest.toIdpfLoginRequest() = IdpfLoginRequest(
    appName = appName,
    appVersion = appVersion,
    authCode = authCode,
    deviceCode = deviceCode,
    deviceId = deviceId,
    deviceName = deviceName,
    osName = osName,
    osVersion = osVersion,
    serviceCode = serviceCode,
    redirectUri = redirectUri,
    iapOrder = iapOrder?.correlationId.orEmpty(),
)

fun OAuthExtendSessionRequest.toIdpfExtendSessionRequest() = IdpfExtendSessionRequest(
    appName = appName,
    appVersion = appVersion,
    deviceCode = deviceCode,
    deviceId = deviceId,
    deviceName = deviceName,
    iapOrder = iapOrder?.correlationId.orEmpty(),
    refreshToken = refreshToken,
    osName = osName,
    osVersion = osVersion,
    serviceCode = serviceCode,
    force = force,
)

fun ExtendWithPurgeRequest.toIdpfExtendWithPurgeRequest() = IdpfExtendWithPurgeRequest(
    appName = appName,
    appVersion = appVersion,
    deviceCode = deviceCode,
    deviceName = deviceName,
    osName = osName,
    osVersion = osVersion,
    refreshToken = refreshToken,
    sessions = sessions.map { IdpfSession(deviceId = it.deviceId, sessionId = it.sessionId) },
    iapOrder = iapOrder?.correlationId.orEmpty(),
)

fun LogoutRequest.toIdpfLogoutRequest() =
    IdpfLogoutRequest(deviceId = deviceId, revokeToken = revokeToken, sessionId = sessionId)

// Responses: missing IDPF fields become the SDK's defaults.

fun IdpfLoginResponse.toLoginResponse() = LoginResponse(
    code = code,
    data = data?.toLoginData(),
    message = message,
    resultCode = errorCode.orEmpty(),
    status = getResponseStatus(),
)

private fun IdpfLoginData.toLoginData() = LoginData(
    token = token.orEmpty(),
    aoVisitorId = aoVisitorId.orEmpty(),
    userType = userType.orEmpty(),
    pushSegments = pushSegments,
    mySphId = mySphId.orEmpty(),
    emailAddress = emailAddress.orEmpty(),
    contactKey = contactKey.orEmpty(),
    services = services.orEmpty().map {
        Services(it.status, it.resultCode, it.message, it.aoVisitorId, it.serviceCode)
    },
    serviceflags = serviceflags.orEmpty(),
    visitorCategory = visitorCategory.orEmpty(),
    mySPHRefreshToken = mySPHRefreshToken.orEmpty(),
    username = username.orEmpty(),
    providerTypeString = providerType.value,
    sessionId = sessionId.orEmpty(),
    showConsent = showConsent ?: false,
    subscriberType = subscriberType ?: 0,
    connectedSessions = connectedSessions.orEmpty().map {
        ConnectedSession(it.connectedOn, it.deviceId, it.deviceName, it.sessionId)
    },
)

fun IdpfCheckDeviceResponse.toCheckDeviceResponse() = CheckDeviceResponse(
    code = code ?: 0,
    data = data?.map { LoggedInDevice(it.connectedOn, it.deviceId, it.deviceName, it.sessionId) },
    message = message.orEmpty(),
    status = getResponseStatus(),
)

fun IdpfLogoutResponse.toLogoutResponse() = LogoutResponse(code = code, message = message)

fun IdpfValidateTokenResponse.toValidateTokenResponse() = ValidateTokenResponse(
    code = code ?: 0,
    message = message.orEmpty(),
    validJwt = validJwt ?: false,
)
