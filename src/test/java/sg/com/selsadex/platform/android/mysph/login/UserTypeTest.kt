package sg.com.selsadex.platform.android.mysph.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.backend.data.Services
import sg.com.selsadex.platform.android.mysph.login.utils.UserType
import sg.com.selsadex.platform.android.mysph.login.utils.getUserType
import sg.com.selsadex.platform.android.mysph.login.utils.isSubscriber

class UserTypeTest {
    @Test
    fun userTypeDecidesSubscription() {
        assertEquals(UserType.PAID, LoginData(userType = "BT_premium").getUserType())
        assertTrue(LoginData(userType = "st_lite").isSubscriber())
        assertEquals(UserType.REGISTERED, LoginData(userType = "reg_nonsub").getUserType())
        assertFalse(LoginData(userType = "reg_nonsub").isSubscriber())
        assertFalse((null as LoginData?).isSubscriber())
    }

    @Test
    fun purchasesAreLinkedOnlyWhenEveryServiceSaysOk() {
        assertTrue(LoginData(services = listOf(Services(status = 200, resultCode = "OK"))).allPurchasesLinked())
        assertFalse(LoginData(services = listOf(Services(200, "OK"), Services(409, "LINKED_ELSEWHERE"))).allPurchasesLinked())
    }
}
