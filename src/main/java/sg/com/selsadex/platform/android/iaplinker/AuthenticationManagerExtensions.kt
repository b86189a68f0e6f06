package sg.com.selsadex.platform.android.iaplinker

import sg.com.selsadex.platform.android.mysph.login.AuthenticationManager
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData

/**
 * Merges into the stored login data. A null or blank argument keeps the stored value, so no field
 * can be cleared this way. subscriberType keeps its stored value only when null.
 */
suspend fun AuthenticationManager.updateAuthenticationData(
    token: String,
    aoVisitorId: String? = null,
    userType: String? = null,
    visitorCategory: String? = null,
    serviceflags: String? = null,
    providerTypeString: String? = null,
    subscriberType: Int? = null,
) {
    // With nothing stored, a default LoginData is the base.
    val loginData = getLoginData() ?: LoginData()
    val updatedLoginData = loginData.copy(
        token = token.takeIf { it.isNotBlank() } ?: loginData.token,
        aoVisitorId = aoVisitorId?.takeIf { it.isNotBlank() } ?: loginData.aoVisitorId,
        userType = userType?.takeIf { it.isNotBlank() } ?: loginData.userType,
        serviceflags = serviceflags?.takeIf { it.isNotBlank() } ?: loginData.serviceflags,
        visitorCategory = visitorCategory?.takeIf { it.isNotBlank() } ?: loginData.visitorCategory,
        providerTypeString = providerTypeString?.takeIf { it.isNotBlank() } ?: loginData.providerTypeString,
        subscriberType = subscriberType ?: loginData.subscriberType,
    )
    setLoginData(updatedLoginData)
}
