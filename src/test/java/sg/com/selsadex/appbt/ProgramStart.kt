package sg.com.selsadex.appbt

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.security.Security
import javax.net.ssl.HttpsURLConnection
import okhttp3.tls.HandshakeCertificates
import org.conscrypt.Conscrypt
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import servers.NewsApiServer
import servers.ReaderPortalServer
import servers.RetailConnectServer
import servers.StApiServer
import servers.TortalinServer
import java.nio.file.Paths
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.model.Publication

/**
 * The program's start (README: "Start"), run by tools/start: Robolectric creates the Application from the manifest,
 * then this launches the launcher, or the intent given as `-Dstart.intent` in `am start` form
 * (`-n pkg/.Activity`, `-a ACTION`, `-d URI`, `--es|--ez|--ei KEY VALUE`), resolved through the manifest.
 * It lets the main looper settle, prints the screen's view tree and writes it as a PNG (`-Dstart.png`).
 * Before the Application starts, the replacement servers of stubs/servers run on this machine and the settings the
 * app reads for their base URLs point at them (`bt.api.url`, `bt.newsapi.url`, `bt.pixel.url`: the news API; `bt.oauth.url`: its web sign-in page; `short.url.domain`: its short-link host, whose certificate HTTPS trusts; `st.api.url`: the older app's API; `tortalin.api.url`: the oldest app's hosts; `retailconnect.url`; `reader.portal.url`: the e-paper reader's login),
 * the remote config stand-in fetches its values from stubs/servers/data/remoteconfig (`remote.config.file`) and the
 * realtime database stand-in starts with the tree of stubs/servers/data/realtimedatabase (`realtime.database.file`).
 * As a device, it gives the app's storage free space (Robolectric's StatFs reports none).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    @Test
    fun start() {
        val activity = launch(System.getProperty("start.intent").orEmpty())
        println(viewTree(activity.window.decorView))
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            val png = File(System.getProperty("start.png") ?: "target/start.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen: ${png.absolutePath}")
        }
    }

    companion object {
        private var newsApi: NewsApiServer? = null
        private var stApi: StApiServer? = null
        private var retail: RetailConnectServer? = null
        private var readerPortal: ReaderPortalServer? = null
        private val publication = ProductConfig.publication

        @JvmStatic
        @BeforeClass
        fun startServers() {
            // As on a device, TLS is Conscrypt's: Robolectric installs it for each test, the servers' HTTPS starts before.
            if (Security.getProvider("Conscrypt") == null) Security.insertProviderAt(Conscrypt.newProvider(), 1)
            newsApi = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi")).also {
                for (setting in listOf("bt.api.url", "bt.newsapi.url", "bt.pixel.url", "bt.translation.url", "narada.push.url")) {
                    System.setProperty(setting, it.url())
                }
                System.setProperty("narada.push.key", "local")
                System.setProperty("st.site.url", it.url().removeSuffix("/"))
                System.setProperty("bt.oauth.url", it.url() + "oauth2/authorize")
                System.setProperty("short.url.domain", it.shortUrlDomain())
                // As a device with the short-link host's certificate installed: HTTPS trusts it beside the system's.
                HttpsURLConnection.setDefaultSSLSocketFactory(HandshakeCertificates.Builder()
                    .addTrustedCertificate(it.certificate()).addPlatformTrustedCertificates().build().sslSocketFactory())
            }
            stApi = StApiServer(Paths.get("stubs/servers/data/st")).also {
                System.setProperty("st.api.url", it.start())
            }
            System.setProperty("tortalin.api.url", TortalinServer.start(0))
            retail = RetailConnectServer.start(0, Paths.get("stubs/servers/data/retailconnect")).also {
                System.setProperty("retailconnect.url", it.url())
            }
            readerPortal = ReaderPortalServer(Paths.get("stubs/servers/data/readerportal")).also {
                System.setProperty("reader.portal.url", it.start())
            }
            System.setProperty("remote.config.file", Paths.get("stubs/servers/data/remoteconfig/values.json").toString())
            System.setProperty("realtime.database.file", Paths.get("stubs/servers/data/realtimedatabase/tree.json").toString())
            // The publication reads its base URL once per process: point it at the local server too.
            ProductConfig.publication = Publication.StraitsTimes(System.getProperty("bt.api.url"))
        }

        @JvmStatic
        @AfterClass
        fun stopServers() {
            ProductConfig.publication = publication
            newsApi?.stop()
            stApi?.stop()
            retail?.stop()
            readerPortal?.stop()
            // The values fetched from the files stay out of the tests that run later in this JVM (without the setting,
            // a realtime database starts anew, empty).
            System.clearProperty("remote.config.file")
            FirebaseRemoteConfig.getInstance().reset()
            System.clearProperty("realtime.database.file")
        }

        /** As a device: shared storage is mounted; 16 GB of storage, half of it free, in StatFs's 4 kB blocks. */
        fun giveDeviceStorage() {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            for (storage in listOf(Environment.getDataDirectory(), Environment.getExternalStorageDirectory())) {
                ShadowStatFs.registerStats(storage, 4_194_304, 2_097_152, 2_097_152)
            }
        }

        /** Starts the activity that [args] name (or the launcher) as Android would, and lets the main looper settle. */
        fun launch(args: String): Activity {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            giveDeviceStorage()
            val intent = parse(args, context.packageName)
                ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val info = context.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?: error("no activity in the manifest handles $intent")
            intent.component = ComponentName(info.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Answers of the local servers arrive on background threads and post back to the main looper;
            // its clock moves on with them (timers of the screens).
            repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50) }
            return activity
        }

        fun parse(args: String, pkg: String): Intent? {
            val words = args.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
            if (words.isEmpty()) return null
            val intent = Intent()
            var i = 0
            while (i < words.size) {
                when (words[i]) {
                    "-n" -> words[++i].split("/").let { (p, c) ->
                        intent.component = ComponentName(p, if (c.startsWith(".")) p + c else c)
                    }
                    "-a" -> intent.action = words[++i]
                    "-d" -> intent.data = Uri.parse(words[++i])
                    "-c" -> intent.addCategory(words[++i])
                    "--es" -> intent.putExtra(words[++i], words[++i])
                    "--ez" -> intent.putExtra(words[++i], words[++i].toBoolean())
                    "--ei" -> intent.putExtra(words[++i], words[++i].toInt())
                    else -> error("unknown argument ${words[i]}")
                }
                i++
            }
            if (intent.component == null) intent.setPackage(pkg)
            return intent
        }

        /** One line a view: class, id name and visible text, indented by depth; hidden views are left out. */
        fun viewTree(view: View, depth: Int = 0): String {
            if (view.visibility != View.VISIBLE) return ""
            val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val line = "  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                (text?.let { " \"$it\"" } ?: "") + "\n"
            return line + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { viewTree(g.getChildAt(it), depth + 1) } } ?: "")
        }
    }
}
