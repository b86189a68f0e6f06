/*
 * Turns Retrofit responses from the BaaS login calls into their response objects. A successful
 * response returns its parsed body, while an unsuccessful one goes to ResponseMapper with the
 * target class so that the error body is read into the same type. A successful response without a
 * body throws EmptyResponseException instead of returning null. Each typed function repeats the
 * generic function's logic for one fixed type.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions

import retrofit2.Response

import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseMapper
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.BaasValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.exceptions.EmptyResponseException

fun Response<BaasCheckDeviceResponse>.toBaasCheckDeviceResponse(): BaasCheckDeviceResponse {
    return if (isSuccessful) {
        this.body() ?: throw EmptyResponseException()
    } else {
        ResponseMapper().map(this , BaasCheckDeviceResponse::class.java)
    }
}

fun Response<BaasLoginResponse>.toBaasLoginResponse(): BaasLoginResponse {
    return if (isSuccessful) {
        this.body() ?: throw EmptyResponseException()
    } else {
        ResponseMapper().map(this , BaasLoginResponse::class.java)
    }
}

fun Response<BaasLogoutResponse>.toBaasLogoutResponse(): BaasLogoutResponse {
    return if (isSuccessful) {
        this.body() ?: throw EmptyResponseException()
    } else {
        ResponseMapper().map(this , BaasLogoutResponse::class.java)
    }
}

/**
 * Because the function is inline with a reified T, T::class.java can reach ResponseMapper at
 * runtime, so this one function serves any response type.
 */
internal inline fun <reified T> Response<T>.toBaasResponse(): T {
    return if (isSuccessful) {
        this.body() ?: throw EmptyResponseException()
    } else {
        ResponseMapper().map(this, T::class.java)
    }
}
fun Response<BaasValidateTokenResponse>.toBaasValidateTokenResponse(): BaasValidateTokenResponse {
    return if (isSuccessful) {
        this.body() ?: throw EmptyResponseException()
    } else {
        ResponseMapper().map(this , BaasValidateTokenResponse::class.java)
    }
}
