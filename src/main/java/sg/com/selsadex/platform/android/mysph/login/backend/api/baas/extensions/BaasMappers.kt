package sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions

import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasConnectedSession
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasExtendSessionRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasExtendWithPurgeRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasIapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoggedInDevice
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginData
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLogoutRequest
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasServices
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasSession
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.getResponseStatus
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

// Requests: the SDK's models to the BAAS wire models.

fun IapOrder.toBaasIapOrder() = BaasIapOrder(provider = provider, correlationId = correlationId)

fun OAuthLoginRequest.toBaasLoginRequest() = BaasLoginRequest(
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
    iapOrder = iapOrder?.toBaasIapOrder(),
)

fun OAuthExtendSessionRequest.toBaasExtendSessionRequest() = BaasExtendSessionRequest(
    appName = appName,
    appVersion = appVersion,
    checkSwg = checkSwg,
    deviceCode = deviceCode,
    deviceId = deviceId,
    deviceName = deviceName,
    googleAuthCode = googleAuthCode,
    refreshToken = refreshToken,
    osName = osName,
    osVersion = osVersion,
    serviceCode = serviceCode,
)

fun ExtendWithPurgeRequest.toBaasExtendWithPurgeRequest() = BaasExtendWithPurgeRequest(
    appName = appName,
    appVersion = appVersion,
    deviceCode = deviceCode,
    deviceName = deviceName,
    osName = osName,
    osVersion = osVersion,
    refreshToken = refreshToken,
    sessions = sessions.map { BaasSession(deviceId = it.deviceId, sessionId = it.sessionId) },
    iapOrder = iapOrder?.toBaasIapOrder(),
)

fun LogoutRequest.toBaasLogoutRequest() =
    BaasLogoutRequest(deviceId = deviceId, revokeToken = revokeToken, sessionId = sessionId)

// Responses: the BAAS wire models to the SDK's models, with the status the code and result decide.

fun BaasLoginResponse.toLoginResponse() = LoginResponse(
    code = code,
    data = data?.toLoginData(),
    message = message,
    resultCode = resultCode.orEmpty(),
    status = getResponseStatus(),
)

private fun BaasLoginData.toLoginData() = LoginData(
    token = token,
    aoVisitorId = aoVisitorId,
    userType = userType,
    pushSegments = pushSegments,
    mySphId = mySphId,
    emailAddress = emailAddress,
    contactKey = contactKey,
    services = services.map { it.toServices() },
    serviceflags = serviceflags,
    visitorCategory = visitorCategory,
    mySPHRefreshToken = mySPHRefreshToken,
    username = username,
    providerTypeString = providerType,
    sessionId = sessionId,
    showConsent = showConsent,
    subscriberType = subscriberType,
    connectedSessions = connectedSessions.map { it.toConnectedSession() },
)

private fun BaasServices.toServices() = Services(
    status = status,
    resultCode = resultCode,
    message = message,
    aoVisitorId = aoVisitorId,
    serviceCode = serviceCode,
)

private fun BaasConnectedSession.toConnectedSession() =
    ConnectedSession(connectedOn = connectedOn, deviceId = deviceId, deviceName = deviceName, sessionId = sessionId)

private fun BaasLoggedInDevice.toLoggedInDevice() =
    LoggedInDevice(connectedOn = connectedOn, deviceId = deviceId, deviceName = deviceName, sessionId = sessionId)

fun BaasCheckDeviceResponse.toCheckDeviceResponse() = CheckDeviceResponse(
    code = code,
    data = data?.map { it.toLoggedInDevice() },
    message = message.orEmpty(),
    status = getResponseStatus(),
)

fun BaasLogoutResponse.toLogoutResponse() = LogoutResponse(code = code, message = message)

fun BaasValidateTokenResponse.toValidateTokenResponse() = ValidateTokenResponse(
    code = code ?: 0,
    message = message.orEmpty(),
    validJwt = validJwt ?: false,
)
