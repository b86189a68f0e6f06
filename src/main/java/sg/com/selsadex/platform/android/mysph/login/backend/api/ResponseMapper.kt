/*
 * Turns Retrofit responses into response objects so callers get data instead of HTTP errors. Only
 * status 200 counts as success, and its body must be present. Any other status is parsed from the
 * error body as JSON into the same type. The IDPF-specific mappers also stamp the HTTP status into
 * the object's code field.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented

import retrofit2.Response

import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfCheckDeviceResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLoginResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfLogoutResponse
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.IdpfValidateTokenResponse
import sg.com.selsadex.platform.android.mysph.login.exceptions.EmptyResponseException

@Instrumented
internal class ResponseMapper {

    /**
     * The generic path does not record the HTTP code. A 201 or 204 response takes the error path
     * because the check is for exactly 200.
     */
    fun <T> map(response: Response<T>, clazz: Class<T>): T {
        if (response.code() == 200) {
            return response.body() ?: throw EmptyResponseException("Response body is empty")
        }
        try {
            return Gson().fromJson(response.errorBody()?.string(), clazz)
        } catch (e: Exception) {
            // Closes the error body before rethrowing, so the underlying resource is released when
            // reading or parsing fails.
            response.errorBody()?.close()
            throw e
        }
    }

    /**
     * Each IDPF mapper passes a lambda that uses the data class copy to set code to the HTTP
     * status. On status 200 the body is returned unchanged, so code stays whatever the server
     * sent.
     */
    fun map(response: Response<IdpfLogoutResponse>): IdpfLogoutResponse {
        return mapResponseWithCode(response) { body, code ->
            body.copy(code = code)
        }
    }

    fun mapCheckDeviceResponse(response: Response<IdpfCheckDeviceResponse>): IdpfCheckDeviceResponse {
        return mapResponseWithCode(response) { body, code ->
            body.copy(code = code)
        }
    }

    fun mapValidateTokenResponse(response: Response<IdpfValidateTokenResponse>): IdpfValidateTokenResponse {
        return mapResponseWithCode(response) { body, code ->
            body.copy(code = code)
        }
    }

    fun mapLoginResponse(response: Response<IdpfLoginResponse>): IdpfLoginResponse {
        return mapResponseWithCode(response) { body, code ->
            body.copy(code = code)
        }
    }

    /**
     * The function is inline with a reified T so it can pass T::class.java to Gson. The
     * copyWithCode lambda is crossinline because it is called inside the try block.
     */
    internal inline fun <reified T> mapResponseWithCode(
        response: Response<T>,
        crossinline copyWithCode: (T, Int) -> T
    ): T {
        if (response.code() == 200) {
            return response.body() ?: throw EmptyResponseException("Response body is empty")
        }
        try {
            // A missing or blank error body becomes "{}", so Gson builds an object instead of
            // failing on empty input. For example, a 401 response with an empty body yields an
            // object with unset fields and code 401.
            val errorJson = response.errorBody()?.string()?.takeUnless { it.isBlank() } ?: "{}"
            val errorBody = Gson().fromJson(errorJson, T::class.java)
            return copyWithCode(errorBody, response.code())
        } catch (e: Exception) {
            response.errorBody()?.close()
            throw e
        }
    }
}
