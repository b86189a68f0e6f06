/*
 * Checks the JWT error helpers: reading the number after the E_ prefix, mapping backend code
 * strings to JwtError values, and turning an AuthenticationErrorResponse into a JWT authentication
 * error tied to the SDK instance's app id.
 */
package com.moengage.core.internal.authorization

import com.moengage.core.internal.model.InitConfig
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.network.authentication.AuthenticationErrorResponse
import com.moengage.core.model.authentication.AuthenticationType
import com.moengage.core.model.authentication.ErrorData
import com.moengage.core.model.authentication.JwtError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AuthenticationUtilsTest {

    @Test
    fun errorCodeIsTheNumberAfterThePrefix() {
        assertEquals(4031, getErrorCodeFromFromErrorString("E_4031"))
        // A non-numeric suffix yields null rather than an exception, so callers must handle a
        // missing code.
        assertNull(getErrorCodeFromFromErrorString("E_abc"))
    }

    @Test
    fun backendCodesMapToJwtErrors() {
        assertEquals(JwtError.TIME_CONSTRAINT_FAILURE, mapErrorCodeToError("E_4010"))
        // 1002 has no E_ prefix yet still maps, so bare codes are accepted too; an unknown code
        // such as E_9999 falls back to UNKNOWN.
        assertEquals(JwtError.TOKEN_NOT_AVAILABLE, mapErrorCodeToError("1002"))
        assertEquals(JwtError.UNKNOWN, mapErrorCodeToError("E_9999"))
    }

    @Test
    fun responseBecomesJwtAuthenticationErrorForTheInstance() {
        val sdk = SdkInstance(InstanceMeta("APP1"), InitConfig("APP1"))
        // The code E_4030 selects INVALID_SIGNATURE, and the token, user id and message are
        // carried unchanged into ErrorData.Jwt.
        val error = getAuthenticationErrorFromResponse(AuthenticationErrorResponse("E_4030", "tok", "user-1", "bad signature"), sdk)
        assertEquals("APP1", error.accountMeta.appId)
        assertEquals(AuthenticationType.JWT, error.type)
        assertEquals(ErrorData.Jwt(JwtError.INVALID_SIGNATURE, "tok", "user-1", "bad signature"), error.data)
    }
}
