/*
 * Converts the internal login response models that Moshi parses into the public login models,
 * replacing nulls with defaults. The response method calls the LoginData overload, which in turn
 * maps each Services entry, so one top-level parse builds the whole tree.
 */
package sg.com.selsadex.network.model.adapters

import com.squareup.moshi.FromJson
import sg.com.selsadex.network.model.login.internal.LoginData
import sg.com.selsadex.network.model.login.internal.Services

class LoginResponseAdapter {
    @FromJson
    fun fromJson(json: sg.com.selsadex.network.model.login.internal.LoginResponse) = with(json) {
        // A missing code becomes 0, and a missing data block stays null, so callers must check
        // data before using it.
        sg.com.selsadex.network.model.login.LoginResponse(
            code = code ?: 0,
            data = data?.let {
                fromJson(data)
            },
            message = message.orEmpty(),
            resultCode = resultCode.orEmpty()
        )
    }

    @FromJson
    fun fromJson(json:LoginData) = with(json) {
        // Strings default to "" and services to an empty list. When absent, gaUserType defaults to
        // 1 and showConsent to false.
        sg.com.selsadex.network.model.login.LoginData(
            token = token.orEmpty(),
            visitorId = visitorId.orEmpty(),
            userType = userType.orEmpty(),
            pushSegments = pushSegments.orEmpty(),
            mySphId = mySphId.orEmpty(),
            emailAddress = emailAddress.orEmpty(),
            contactKey = contactKey.orEmpty(),
            services = services?.map { fromJson(it) }.orEmpty(),
            serviceFlags =serviceFlags.orEmpty(),
            gaUserType = gaUserType ?:1,
            mysphRefreshToken = mysphRefreshToken.orEmpty(),
            username = username.orEmpty(),
            providerType = providerType.orEmpty(),
            sessionId = sessionId.orEmpty(),
            showConsent = showConsent ?:false,
            linkedUserId = linkedUserId.orEmpty()
        )
    }

    @FromJson
    fun fromJson(json: Services) = with(json) {
        // A missing status becomes 0, and each string defaults to "".
        sg.com.selsadex.network.model.login.Services(
            status = status ?: 0,
            resultCode = resultCode.orEmpty(),
            message = message.orEmpty(),
            aoVisitorId = aoVisitorId.orEmpty(),
            serviceCode = serviceCode.orEmpty()
        )
    }
}
