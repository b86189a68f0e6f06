package sg.com.selsadex.appbt.views.details

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.view.KeyEvent
import android.widget.SeekBar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.text.Spanned
import android.widget.TextView
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import servers.NewsApiServer
import androidx.room.Room
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BaseBookmarkDaoImpl
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDaoImpl
import sg.com.selsadex.appbt.model.BookmarkItem
import sg.com.selsadex.network.model.Keyword
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailWebView
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.appbt.views.login.DetailsLoginWebLoginResponseHandler
import sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab.LoginRedirectUrlResponse
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.Publication
import java.lang.reflect.Proxy
import java.nio.file.Paths

/**
 * The article screen opened as the launcher opens it: its page loads the article from the news API and renders it;
 * a paid article shows readers who are not subscribers only its preview and the subscribe prompt.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleDetailsActivityTest {

    private val publication = ProductConfig.publication
    private val setting = System.getProperty("bt.api.url")
    private var controller: ActivityController<ArticleDetailsActivity>? = null

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        ProductConfig.publication = publication
        if (setting == null) System.clearProperty("bt.api.url") else System.setProperty("bt.api.url", setting)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun pointAt(url: String) {
        System.setProperty("bt.api.url", url)
        ProductConfig.publication = Publication.StraitsTimes(url)
    }

    private fun open(articleId: String): ArticleDetailsActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailsActivity::class.java)
            .putExtra(
                ArticleDetailsActivity.KEY_ARTICLE_INFO_BUNDLE,
                ArticleInfoBundle(articleId, listOf(ArticleInfo(id = articleId, sectionName = "Singapore")), "feed")
            )
        controller = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller!!.get()
    }

    private fun renderedBody(activity: ArticleDetailsActivity): String =
        shadowOf(activity.findViewById<ArticleDetailWebView>(R.id.nativeBody)).lastLoadDataWithBaseURL.data

    private fun promptShown(activity: ArticleDetailsActivity): Boolean =
        activity.findViewById<View>(R.id.premiumPrompt).visibility == View.VISIBLE

    @Test
    fun articleOpensWithItsBodyFromTheServer() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            pointAt(server.url())
            val activity = open("1001")

            assertEquals("Singapore", activity.findViewById<android.widget.TextView>(R.id.tvToolbarTitle).text.toString())
            val body = renderedBody(activity)
            assertTrue(body, body.contains("Central bank keeps policy unchanged"))
            assertTrue(body, body.contains("citing steady growth and easing prices"))
            assertFalse(promptShown(activity))
        } finally {
            server.stop()
        }
    }

    private fun paidArticleServer(): MockWebServer = MockWebServer().apply {
        repeat(2) {
            enqueue(
                MockResponse().setBody(
                    """{"code":200,"message":"","data":{"documentId":"9001","headline":"Bank profit rises",
                    "isPaid":true,"contentPreview":"<p>Profit rose in the quarter.</p>",
                    "body":"<p>Profit rose in the quarter.</p><p>Lending grew in every market.</p>"}}"""
                )
            )
        }
        start()
    }

    @Test
    fun paidArticleShowsLoggedOutReaderOnlyThePreview() {
        val server = paidArticleServer()
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("9001")

            val body = renderedBody(activity)
            assertTrue(body, body.contains("Profit rose in the quarter."))
            assertFalse(body, body.contains("Lending grew in every market."))
            assertTrue(promptShown(activity))
            assertEquals("/v2/feed/article/st/9001", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        } finally {
            server.shutdown()
        }
    }

    private fun subscriberLoggedIn() = GlobalContext.get().get<LoginManager>().userSession.run {
        isUserLogout = false
        saveUserType("bt_premium")
    }

    @Test
    fun paidArticleShowsSubscriberTheWholeArticle() {
        val server = paidArticleServer()
        try {
            pointAt(server.url("/v2/").toString())
            subscriberLoggedIn()
            val activity = open("9001")

            val body = renderedBody(activity)
            assertTrue(body, body.contains("Lending grew in every market."))
            assertFalse(promptShown(activity))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun articleTheServerLacksShowsTheErrorMessage() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            pointAt(server.url())
            val activity = open("no-such-article")

            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorMessage).visibility)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.containerScrollView).visibility)
        } finally {
            server.stop()
        }
    }

    @Test
    fun subscribeButtonOfThePromptOpensTheProductList() {
        // The program's launcher is ActivityLauncherImpl; this one records what the page asks of it.
        val launches = mutableListOf<Pair<String, List<Any?>>>()
        val launcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLauncher::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "recording launcher"
                else -> { launches.add(method.name to (args?.toList() ?: emptyList())); null }
            }
        } as ActivityLauncher
        loadKoinModules(module { single { launcher } })
        val server = paidArticleServer()
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("9001")

            activity.findViewById<View>(R.id.subscribeBtn).performClick()

            assertEquals(listOf("launchInAppPurchaseProductList" to listOf<Any?>(activity, 201)), launches)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun shareButtonSharesTheArticlesUrl() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            pointAt(server.url())
            val activity = open("1001")

            activity.findViewById<View>(R.id.btnShare).performClick()

            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("https://www.example/singapore/1001", send.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("Central bank keeps policy unchanged", send.getStringExtra(Intent.EXTRA_SUBJECT))
        } finally {
            server.stop()
        }
    }

    @Test
    fun loginFromTheArticleScreenReloadsThePagesInFull() {
        val server = paidArticleServer()
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("9001")
            val handler = DetailsLoginWebLoginResponseHandler(activity.getViewModel<ArticleDetailsActivityViewModel>())

            // A failed login changes nothing.
            handler(LoginRedirectUrlResponse.Failure(""))
            ShadowLooper.idleMainLooper()
            assertFalse(renderedBody(activity).contains("Lending grew in every market."))

            subscriberLoggedIn()
            handler(LoginRedirectUrlResponse.Success)
            ShadowLooper.idleMainLooper()

            assertTrue(renderedBody(activity).contains("Lending grew in every market."))
            assertFalse(promptShown(activity))
            assertEquals(2, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun articleTextTakesTheReadingSettingsFontSize() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            pointAt(server.url())
            GlobalContext.get().get<AccountSettingsUseCase>().appearanceValue = 3f
            val activity = open("1001")

            assertEquals(120, activity.findViewById<ArticleDetailWebView>(R.id.nativeBody).settings.textZoom)
        } finally {
            server.stop()
        }
    }

    @Test
    fun fontButtonOpensTheSliderWhoseStepsSizeTheText() {
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            pointAt(server.url())
            val activity = open("1001")
            val button = activity.findViewById<View>(R.id.btnFontSize)

            button.performClick()
            assertTrue(button.isSelected)
            // The reader moves the slider two steps to the right of the stored size (110%).
            val slider = activity.findViewById<SeekBar>(R.id.seekBar)
            repeat(2) { slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }

            assertEquals(130, activity.findViewById<ArticleDetailWebView>(R.id.nativeBody).settings.textZoom)
            assertEquals(4f, GlobalContext.get().get<AccountSettingsUseCase>().appearanceValue)
        } finally {
            server.stop()
        }
    }

    private fun recordingLauncher(launches: MutableList<Pair<String, List<Any?>>>): ActivityLauncher =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLauncher::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "recording launcher"
                else -> { launches.add(method.name to (args?.toList() ?: emptyList())); null }
            }
        } as ActivityLauncher

    private fun articleServer(json: String): MockWebServer = MockWebServer().apply {
        repeat(2) { enqueue(MockResponse().setBody("""{"code":200,"message":"","data":$json}""")) }
        start()
    }

    private fun storedBookmarks(articleId: String): List<BookmarkItem> {
        var found: List<BookmarkItem>? = null
        GlobalContext.get().get<BaseBookmarkDaoImpl>().getBookmark(articleId, object : SingleObserver<List<BookmarkItem>> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: List<BookmarkItem>) { found = t }
            override fun onError(e: Throwable) { throw e }
        })
        return found!!
    }

    @Test
    fun bookmarkButtonOfTheArticleStoresTheBookmark() {
        val server = articleServer("""{"documentId":"7001","headline":"Port volumes climb","isPaid":false,
            "body":"<p>Volumes rose.</p>","url":"https://www.example.com/business/7001"}""")
        // The bookmarks in an in-memory bt-db that the test's Rx (on the calling thread) may use.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BTAppDatabase::class.java)
            .allowMainThreadQueries().build()
        loadKoinModules(module { single<BaseBookmarkDaoImpl> { BookmarkDaoImpl(db.bookMarksDao(), get()) } })
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("7001")
            val button = activity.findViewById<View>(R.id.btnBookmark)
            assertFalse(button.isSelected)

            button.performClick()
            ShadowLooper.idleMainLooper()

            assertTrue(button.isSelected)
            assertEquals(listOf("7001"), storedBookmarks("7001").map { it.articleId })
            assertEquals(activity.getString(R.string.detail_bookmark_added), ShadowToast.getTextOfLatestToast())

            // A second tap removes it again.
            button.performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(button.isSelected)
            assertTrue(storedBookmarks("7001").isEmpty())
            assertEquals(activity.getString(R.string.detail_bookmark_removed), ShadowToast.getTextOfLatestToast())
        } finally {
            db.close()
            server.shutdown()
        }
    }

    @Test
    fun keywordTagOpensTheKeywordsScreen() {
        val launches = mutableListOf<Pair<String, List<Any?>>>()
        loadKoinModules(module { single { recordingLauncher(launches) } })
        val server = articleServer("""{"documentId":"7002","headline":"Rates on hold","isPaid":false,
            "body":"<p>Rates held.</p>","keywords":[{"id":41,"name":"monetary policy"},{"id":42,"name":"banks"}]}""")
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("7002")
            val tags = activity.findViewById<android.view.ViewGroup>(R.id.keywordsLayout)
            assertEquals(listOf("Monetary Policy", "Banks"),
                (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(R.id.keyword).text.toString() })

            tags.getChildAt(0).performClick()

            assertEquals(listOf("launchCategoryActivity" to listOf<Any?>(activity, Keyword(41, "monetary policy"))), launches)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun paywallPromptOffersLoggedOutReaderSubscribeOrLogInFromTheRemoteConfig() {
        val launches = mutableListOf<Pair<String, List<Any?>>>()
        loadKoinModules(module { single { recordingLauncher(launches) } })
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("paywall" to
            """{"title":"Premium story","subscribeText":"Subscribe now","subscribeButtonText":"Subscribe"}"""))
        val server = paidArticleServer()
        try {
            pointAt(server.url("/v2/").toString())
            val activity = open("9001")

            assertEquals("Premium story", activity.findViewById<TextView>(R.id.premium_title).text.toString())
            val prompt = activity.findViewById<TextView>(R.id.premium_subscribe_or_login_text)
            assertEquals(View.VISIBLE, prompt.visibility)
            assertEquals("Subscribe now or Log in to read the full story.", prompt.text.toString())
            // The log-in is the prompt's link: the layout's button, which gets no listener here, is not shown.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loginBtn).visibility)

            // The prompt's subscribe link opens the product list as the subscribe button does.
            val links = (prompt.text as Spanned).getSpans(0, prompt.text.length, PaywallClickableSpan::class.java)
            links.single { (prompt.text as Spanned).getSpanStart(it) == 0 }.onClick(prompt)
            assertEquals(listOf("launchInAppPurchaseProductList" to listOf<Any?>(activity, 201)), launches)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("paywall" to ""))
            server.shutdown()
        }
    }
}
