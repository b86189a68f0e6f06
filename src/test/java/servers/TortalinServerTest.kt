/*
 * Under Robolectric, starts a TortalinServer on port 0 and hands it to
 * TortalinTestSupport.start(). It then drives LDAPManager logins and an ArticleAPIManager article
 * load against that server. Both APIs answer through callbacks, so the test stores each result in
 * a local variable and polls with TortalinTestSupport.await until the variable is set. tearDown
 * stops the server after each test.
 */
package servers

import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.TortalinTestSupport
import com.tortalin.st.api.article.ArticleAPIManager
import com.tortalin.st.api.article.ContentArticle
import com.tortalin.st.ldap.LDAPManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class TortalinServerTest {
    @After fun tearDown() = TortalinServer.stop()

    private fun login(user: String, password: String): LDAPManager.LDAPLoginStatus {
        var status: LDAPManager.LDAPLoginStatus? = null
        LDAPManager.getInstance(ApplicationProvider.getApplicationContext()).login(user, password,
            object : LDAPManager.LDAPLoginCompletionListener {
                override fun onLDAPLoginCompleted(s: LDAPManager.LDAPLoginStatus) { status = s }
                // An exception from the login is turned into an assertion error instead of a
                // status.
                override fun onException(e: Exception) = throw AssertionError(e)
            })
        TortalinTestSupport.await { status != null }
        return status!!
    }

    @Test
    fun subscriberLoginAndPrintTextFollowTheSubscriberData() {
        val config = TortalinTestSupport.start(TortalinServer.start(0))
        // A lapsed subscriber and a wrong password are both refused. Only the current subscriber
        // with the right password authenticates, and that name is kept as the stored username.
        assertFalse(login("lapsed", "lapsed-pass").isAuthenticated)
        assertFalse(login("reader", "wrong").isAuthenticated)
        assertTrue(login("reader", "reader-pass").isAuthenticated)
        assertEquals("reader", config.storedUsername)

        var article: ContentArticle? = null
        ArticleAPIManager.getInstance(ApplicationProvider.getApplicationContext()).loadArticleFromAPI(
            ApplicationProvider.getApplicationContext(), 201L, Observer { _, data -> article = (data as com.tortalin.android.event.Event).datum[1] as ContentArticle })
        TortalinTestSupport.await { article != null }
        assertEquals("Budget debate opens", article!!.headline1)
        assertTrue(article!!.content.contains("Full report"))
    }
}
