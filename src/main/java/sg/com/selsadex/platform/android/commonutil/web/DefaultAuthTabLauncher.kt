/*
 * Opens a login URL in an Auth Tab so the result comes back through an ActivityResultLauncher. A
 * launch first binds to the Custom Tabs service of the package that CustomTabsClient finds. When
 * the service connects, the client is warmed up, a session is created and the stored launch
 * callback runs. That callback asks the session to preload the URL and then starts the tab. If no
 * bind is started, or the bind fails, the callback runs at once with whatever session is held,
 * which may be null. The client, session and pending callback are mutable fields on the instance,
 * read and written by both the connection callbacks and launches.
 */
package sg.com.selsadex.platform.android.commonutil.web

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.browser.auth.AuthTabIntent
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl

/**
 * customTabsCallback is handed to every new session this instance creates, so navigation events
 * from the tab reach it.
 */
class DefaultAuthTabLauncher(
    val customTabsCallback: CustomTabsCallback? = null
) : AuthTabLauncher {

    private var customTabsClient: CustomTabsClient? = null
    private var customTabsSession: CustomTabsSession? = null

    /**
     * The launch waiting for a connection; each bindAndCreateSession call overwrites it, so only
     * the most recent pending launch runs.
     */
    private var onSessionCreated: ((CustomTabsSession?) -> Unit)? = null

    private val serviceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            customTabsClient = client
            // Asks the browser to start its process ahead of use; 0 passes no flags.
            customTabsClient?.warmup(0L)
            customTabsSession = customTabsClient?.newSession(
                customTabsCallback
            )
            // The pending launch runs only here, so it receives the newly created session rather
            // than null.
            onSessionCreated?.invoke(customTabsSession)
        }

        // Clearing both fields makes the next launch bind again. The launch is cleared too: the
        // binding outlives the screen, and a reconnect must not run it again.
        override fun onServiceDisconnected(name: ComponentName) {
            customTabsClient = null
            customTabsSession = null
            onSessionCreated = null
        }
    }

    private fun bindAndCreateSession(
        context: Context,
        connection: CustomTabsServiceConnection,
        onSessionReady: (CustomTabsSession?) -> Unit
    ): Boolean {
        onSessionCreated = onSessionReady
        // With an empty package list, the lookup yields null or empty when no Custom Tabs provider
        // is found, and binding is then skipped.
        val packageName = CustomTabsClient.getPackageName(context, emptyList())
        // Binds only when no client is held; once a client is connected, later launches run at
        // once on the existing session.
        return if (customTabsClient == null && !packageName.isNullOrEmpty()) {
            // Binds through the application context so the connection isn't tied to the caller's
            // Activity. A true result defers the launch to onCustomTabsServiceConnected, and a
            // false result runs it here with the current session.
            CustomTabsClient.bindCustomTabsService(context.applicationContext, packageName, connection).also { bound ->
                if (!bound) onSessionReady(customTabsSession)
            }
        } else {
            onSessionReady(customTabsSession)
            // False means no bind was started, even though the launch has already run.
            false
        }
    }

    /**
     * Uses the same lookup as bindAndCreateSession, so true only means a provider package was
     * found; Auth Tab support isn't checked separately.
     */
    override fun isAuthTabAvailable(context: Context): Boolean {
        val packageName = CustomTabsClient.getPackageName(context, emptyList())
        return !packageName.isNullOrEmpty()
    }

    override fun launchAuthTab(
        context: Context,
        url: String,
        launcher: ActivityResultLauncher<Intent>,
        fallbackToDefaultBrowser: Boolean,
        onException: (Exception) -> Unit
    ) {
        // The launch is wrapped in a callback so it can wait for the service connection; the
        // Boolean that bindAndCreateSession returns is not used here.
        bindAndCreateSession(
            context = context,
            connection = serviceConnection
        ) { session ->
            launchWithSession(url, this, context, launcher, fallbackToDefaultBrowser, onException, session)
        }
    }

    private fun launchUrl(
        context: Context,
        url: String,
        resultLauncher: ActivityResultLauncher<Intent>,
        fallbackToDefaultBrowser: Boolean,
        onException: (Exception) -> Unit
    ) {
        // Built with default options on each launch, and no session is set on this builder.
        val customTabsIntent = AuthTabIntent.Builder().build()
        try {
            // A SecurityException goes straight to onException. Only ActivityNotFoundException may
            // fall back to a plain ACTION_VIEW intent, and that intent's result never reaches
            // resultLauncher. The tab returns its result when the page goes to the login's redirect
            // URL: an https App Link by its host and path, another redirect by its scheme.
            val redirect = Uri.parse(LoginManagerImpl.loginConfig.loginRedirectUrl)
            if (redirect.scheme == "https") customTabsIntent.launch(resultLauncher, Uri.parse(url), redirect.host.orEmpty(), redirect.path.orEmpty())
            else customTabsIntent.launch(resultLauncher, Uri.parse(url), redirect.scheme.orEmpty())
        } catch (se: SecurityException) {
            onException(se)
        } catch (anfe: ActivityNotFoundException) {
            if (fallbackToDefaultBrowser) {
                try {
                    context.startActivity(Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(url)))
                } catch (se: SecurityException) {
                    onException(se)
                } catch (anfe: ActivityNotFoundException) {
                    onException(anfe)
                }
            } else {
                onException(anfe)
            }
        }
    }

    companion object {
        /**
         * Runs once the session is settled: a non-null session gets a preload hint for the URL,
         * while a null one goes straight to the launch.
         */
        private fun launchWithSession(
            url: String,
            tabLauncher: DefaultAuthTabLauncher,
            context: Context,
            resultLauncher: ActivityResultLauncher<Intent>,
            fallbackToDefaultBrowser: Boolean,
            onException: (Exception) -> Unit,
            session: CustomTabsSession?
        ) {
            // Passes no extras and no list of other likely URLs.
            session?.mayLaunchUrl(Uri.parse(url), null, null)
            tabLauncher.launchUrl(context, url, resultLauncher, fallbackToDefaultBrowser, onException)
        }
    }
}
