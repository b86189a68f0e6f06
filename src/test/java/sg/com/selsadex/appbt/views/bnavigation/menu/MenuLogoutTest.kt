package sg.com.selsadex.appbt.views.bnavigation.menu

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import servers.NewsApiServer
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlViewModel

/** The menu's Log out, for a reader logged in through the local sign-in page: the logout ends logged out. */
@RunWith(RobolectricTestRunner::class)
class MenuLogoutTest {
    private val support = FeedTestSupport()

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    @Test
    fun logOutFromTheMenuEndsLoggedOut() {
        val loginManager = GlobalContext.get().get<LoginManager>()
        // The local sign-in page hands its code to the app's redirect URI, which exchanges it for a session.
        val page = URL(accounts.url() + "oauth2/authorize?redirect_uri=" + loginManager.oAuthLoginRequest.redirectUri)
            .openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        LoginRedirectUrlViewModel().handleOktaLoginCallback(page.getHeaderField("Location"), loginManager.oAuthLoginRequest)
        await { loginManager.isUserLoggedIn().takeIf { it } }
        val activity = support.start()
        await { activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.takeIf { it.isShown } }
            .selectedItemId = R.id.navigation_menu

        await { activity.findViewById<View>(R.id.imageButtonLogin)?.takeIf { it.isShown } }.performClick()

        await { (!loginManager.isUserLoggedIn()).takeIf { it } }
        // The "Loading..." of the logout is gone.
        await { (ShadowDialog.getLatestDialog()?.isShowing != true).takeIf { it } }
    }

    companion object {
        private lateinit var accounts: NewsApiServer
        private var setting: String? = null

        // The login module's API (sign-in code exchange, logout) is the local news server, set before the app starts.
        @JvmStatic
        @BeforeClass
        fun startServer() {
            accounts = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
            setting = System.getProperty("bt.newsapi.url")
            System.setProperty("bt.newsapi.url", accounts.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            if (setting == null) System.clearProperty("bt.newsapi.url") else System.setProperty("bt.newsapi.url", setting!!)
            accounts.stop()
        }
    }
}
