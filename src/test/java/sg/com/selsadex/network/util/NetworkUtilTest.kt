/*
 * Checks NetworkUtil's classifiers of login replies. Each predicate reads the message or the
 * result code, and only a 401 status is classified.
 */
package sg.com.selsadex.network.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sg.com.selsadex.network.model.login.LoginResponse

class NetworkUtilTest {
    /**
     * Builds a LoginResponse with a null second field and an empty result code unless one is
     * given.
     */
    private fun reply(code: Int, message: String, resultCode: String = "") =
        LoginResponse(code, null, message, resultCode)

    @Test
    fun classifiesLoginErrorsByMessageAndResultCode() {
        assertTrue(NetworkUtil.isTokenExpired(reply(401, "Token expired")))
        assertTrue(NetworkUtil.isQuotaExceeded(reply(401, "You have exceeded the login quota")))
        assertTrue(NetworkUtil.isUnauthorized(reply(401, "你输入的用户名或密码有误")))
        assertTrue(NetworkUtil.isInvalidSession(reply(401, "Invalid session")))
        // Result code 1008 marks an expired refresh token whatever the message says.
        assertTrue(NetworkUtil.refreshTokenHasExpired(reply(401, "whatever", "1008")))
        // The QuotaExceeded result code alone satisfies isQuotaExceeded, even when the message is
        // about an expired token.
        assertTrue(NetworkUtil.isQuotaExceeded(reply(401, "Token expired", "QuotaExceeded")))
    }

    @Test
    fun onlyA401IsClassified() {
        assertFalse(NetworkUtil.isTokenExpired(reply(500, "Token expired")))
        assertFalse(NetworkUtil.isUnauthorized(reply(200, "Invalid username and/or password")))
    }
}
