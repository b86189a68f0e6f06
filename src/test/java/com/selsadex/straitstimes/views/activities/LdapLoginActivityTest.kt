/*
 * Drives the LDAP login screen against a StApiServer whose stub data decides the outcome for each
 * account. setUp fixes the device id and clears the session, so each test starts logged out. login
 * builds the screen, fills both fields and taps continue, then pumps the main looper until the
 * activity finishes, the message banner shows text or a dialog appears. A subscriber is expected
 * to be logged in and the screen to close. A wrong password or an empty username shows a banner
 * message, and an account without a subscription gets a subscribe dialog. The last test signs out
 * again from the account settings screen.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.common.SingleFragmentActivity
import com.selsadex.straitstimes.views.fragments.SettingsAccountFragment
import com.selsadex.straitstimes.views.custom.util.Login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.StApiServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class LdapLoginActivityTest {

    private val server = StApiServer(Paths.get("stubs/servers/data/st"))
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.start())
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        STAppSession.init(app)
        STAppSession.getInstance(app).clearAll()
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.stop()
    }

    /** The text of the message view (the banner with its text view), or null while it is hidden. */
    private fun message(activity: LdapLoginActivity): String? =
        activity.findViewById<View>(R.id.rl_message_view).takeIf { it.isShown }
            ?.findViewById<TextView>(R.id.tvMessageView)?.text?.toString()

    /** Types the credentials, taps continue and waits until the screen closes, shows a message or a dialog. */
    private fun login(username: String, password: String): LdapLoginActivity {
        val activity = Robolectric.buildActivity(LdapLoginActivity::class.java).setup().get()
        // The banner must be hidden before typing, so any message seen later comes from this
        // attempt.
        assertNull(message(activity))
        activity.findViewById<EditText>(R.id.et_ldap_login_username).setText(username)
        activity.findViewById<EditText>(R.id.et_ldap_login_password).setText(password)
        activity.findViewById<View>(R.id.btn_ldap_login_continue).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Stops on whichever of the three outcomes comes first. After ten seconds the activity is
        // returned as it stands and the assertions fail.
        while (!activity.isFinishing && message(activity) == null && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun goodLoginStoresEncryptedCredentialsAndCloses() {
        val activity = login("reader@example.com", "secret")

        assertTrue(activity.isFinishing)
        assertTrue(Login.isLoggedIn(app))
        // Mode 0 is Context.MODE_PRIVATE. The stored value must exist, be non-empty and differ
        // from the typed password; its encoding is not checked.
        val stored = app.getSharedPreferences("st_login", 0).getString("encrypted_password", null)!!
        assertTrue(stored.isNotEmpty() && stored != "secret")
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        val activity = login("reader@example.com", "wrong")

        // The banner must show the text from the server's answer.
        assertEquals("Invalid username or password.", message(activity))
        assertFalse(activity.isFinishing)
        assertFalse(Login.isLoggedIn(app))
    }

    @Test
    fun emptyUsernameShowsTheMessageWithoutAsking() {
        val activity = login("", "secret")

        // The expected message is the app's own string resource rather than server text.
        assertEquals(activity.getString(R.string.msg_empty_username_and_password), message(activity))
        assertFalse(Login.isLoggedIn(app))
    }

    @Test
    fun notSubscribedShowsTheSubscribeDialogAndStaysLoggedOut() {
        val activity = login("visitor@example.com", "secret")

        assertFalse(activity.isFinishing)
        assertFalse(Login.isLoggedIn(app))
        // Only the presence of a subscribe button in the latest dialog is checked.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_subscribe) != null)
    }

    @Test
    fun tappingContinueTwiceSendsOneLogin() {
        val activity = Robolectric.buildActivity(LdapLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_ldap_login_username).setText("visitor@example.com")
        activity.findViewById<EditText>(R.id.et_ldap_login_password).setText("secret")
        // Both clicks happen before the looper runs, so the second lands while the first login is
        // still pending.
        repeat(2) { activity.findViewById<View>(R.id.btn_ldap_login_continue).performClick() }
        val end = System.currentTimeMillis() + 2_000
        // A fixed two-second wait instead of a condition, long enough for a second answer to
        // arrive if a second login was sent.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // This account answers with a dialog, so exactly one shown dialog means one handled login.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun signingOutFromTheAccountSettingsLogsTheDeviceOut() {
        login("reader@example.com", "secret")
        assertTrue(Login.isLoggedIn(app))
        // Opens the account fragment inside the single-fragment host activity.
        val intent = SingleFragmentActivity.getIntentForFragment(app, SettingsAccountFragment::class.java.name)
        val account = Robolectric.buildActivity(SingleFragmentActivity::class.java, intent).setup().get()

        account.findViewById<View>(R.id.grp_sign_in).performClick()
        val end = System.currentTimeMillis() + 10_000
        // Signing out may wait on the server, so the loop pumps until the logged-in state clears
        // or ten seconds pass.
        while (Login.isLoggedIn(app) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertFalse(Login.isLoggedIn(app))
        // The row's label must switch back to the sign-in text.
        assertEquals(account.getString(R.string.btn_sign_in), account.findViewById<TextView>(R.id.tv_sign_in).text.toString())
    }
}
