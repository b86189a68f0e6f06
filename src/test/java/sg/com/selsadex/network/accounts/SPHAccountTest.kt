/*
 * Checks that SPHAccount keeps its token in an Android AccountManager account of type SPH Access
 * Token. A second SPHAccount on the same manager reads the token back, and only one such account
 * exists.
 */
package sg.com.selsadex.network.accounts

import android.accounts.AccountManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SPHAccountTest {
    @Test
    fun tokenIsKeptInTheDeviceAccount() {
        val accountManager = AccountManager.get(ApplicationProvider.getApplicationContext())
        val account = SPHAccount(accountManager, tokenKeyValue = "jwt")

        // With no token stored yet, getToken gives an empty string, not null.
        assertEquals("", account.getToken())
        account.setToken("x")

        assertEquals("x", SPHAccount(accountManager, tokenKeyValue = "jwt").getToken())
        assertEquals(1, accountManager.getAccountsByType("SPH Access Token").size)
    }
}
