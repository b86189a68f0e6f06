/*
 * Turns raw network Response values, which are either ErrorResponse or SuccessResponse, into the
 * typed result each remote call needs. Each parse method switches exhaustively on the two response
 * kinds. Error branches report failure and copy the error code and message into results that have
 * room for them. Success branches either fix the status at 200 or read the body. Only the
 * delete-user and config parsers read the body: delete-user lets a JSON failure reach the caller,
 * while the config parser catches any throwable and reports a failure. The class keeps no state
 * beyond its log tag.
 */
package com.moengage.core.internal.repository.remote

import com.moengage.core.internal.model.NetworkResult
import com.moengage.core.internal.model.ResultFailure
import com.moengage.core.internal.model.ResultSuccess
import com.moengage.core.internal.model.network.DeleteUserResponse
import com.moengage.core.internal.model.network.ReportAddResponse
import com.moengage.core.internal.model.network.config.ConfigApiResponseData
import com.moengage.core.internal.model.network.registeration.UserRegistrationResponse
import com.moengage.core.internal.utils.getAuthErrorFromResponse
import com.moengage.core.model.user.registration.RegistrationType

import org.json.JSONException
import org.json.JSONObject

import java.util.Objects

import unnamed.ErrorResponse
import unnamed.LogLevel
import unnamed.Logger
import unnamed.Response
import unnamed.SuccessResponse

internal class ResponseParser {

    /**
     * Prefix for log messages written from this class.
     */
    private val tag = "Core_ResponseParser"

    /**
     * Only the response kind matters here: any ErrorResponse gives false and any SuccessResponse
     * gives true, and no body is read.
     */
    fun parseDeviceAddResponse(response: Response): Boolean {
        return when (response) {
            is ErrorResponse -> false
            is SuccessResponse -> true
        }
    }

    /**
     * Error results keep the code, the message and any auth error that getAuthErrorFromResponse
     * finds, so callers can tell an auth failure apart from other errors.
     */
    fun parseReportAddResponse(response: Response): ReportAddResponse {
        when (response) {
            is ErrorResponse -> {
                // Created but not returned; an error code of -1 still yields a failure response.
                if (response.errorCode == -1) {
                    ReportAddResponse(true)
                }
                return ReportAddResponse(
                    false,
                    errorCode = response.errorCode,
                    errorMessage = response.errorMessage,
                    error = response.getAuthErrorFromResponse()
                )
            }
            is SuccessResponse -> {
                return ReportAddResponse(true)
            }
        }
    }

    /**
     * The success code is fixed at 200 whatever the actual status was. ModelMapper reads
     * responseCode only for failures, where 403 is treated as invalid data.
     */
    fun parseUserRegistrationResponse(
        response: Response,
        registrationType: RegistrationType
    ): UserRegistrationResponse {
        return when (response) {
            is ErrorResponse -> UserRegistrationResponse(
                isSuccess = false,
                responseCode = response.errorCode,
                registrationType = registrationType
            )
            is SuccessResponse -> UserRegistrationResponse(
                isSuccess = true,
                responseCode = 200,
                registrationType = registrationType
            )
        }
    }

    @Throws(JSONException::class)
    fun parseDeleteUserResponse(response: Response): DeleteUserResponse {
        return when (response) {
            is ErrorResponse -> DeleteUserResponse(
                isSuccess = false,
                message = response.errorMessage,
                statusCode = response.errorCode
            )
            is SuccessResponse -> {
                // The success body must be a JSON object. JSONObject throws JSONException
                // otherwise, and this method passes that exception on to the caller as declared.
                val jsonResponse = JSONObject(response.data)
                DeleteUserResponse(
                    isSuccess = true,
                    message = Objects.requireNonNull(jsonResponse.optString("message")), statusCode = 200
                )
            }
        }
    }

    fun parseConfigApiResponse(response: Response): NetworkResult {
        return try {
            return when (response) {
                is ErrorResponse -> ResultFailure()
                is SuccessResponse -> {
                    // ConfigApiResponseData is built from the raw body inside the try, so a
                    // malformed body ends in the catch below instead of escaping.
                    val responseData = ConfigApiResponseData(response.data)
                    ResultSuccess(responseData)
                }
            }
        } catch (t: Throwable) {

            // Any throwable, not only parse errors, is logged with the tag and turned into
            // ResultFailure, so an error response and an unreadable success body look the same to
            // the caller.
            Logger.error(LogLevel.ERROR, t) { "$tag parseConfigApiResponse() : " }
            return ResultFailure()
        }
    }
}
