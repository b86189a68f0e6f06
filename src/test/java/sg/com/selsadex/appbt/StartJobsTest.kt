package sg.com.selsadex.appbt

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.test.core.app.ApplicationProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import com.valtalia.bookmark.view.BookmarkFragment
import com.valtalia.enews.reader.PagesFragment_
import com.valtalia.enews.reader.ReaderActivity
import sg.com.selsadex.platform.android.epaper.customreader.CustomReaderActivity
import unnamed.Ids
import unnamed.ResIds
import com.selsadex.rewardsmodule.usecase.TrackingArticleReadEvent
import com.tortalin.st.MainActivityTest
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCase
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager
import sg.com.selsadex.appbt.utils.PreferencesHelper
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.texts
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.DetailViewModel
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.EpaperDetailActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.PageAction
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.appbt.views.category.CategoryActivity
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailWebView
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragment
import sg.com.selsadex.appbt.views.details.fragments.ArticleDetailsFragmentViewModel
import sg.com.selsadex.appbt.views.gallery.GalleryActivity
import sg.com.selsadex.appbt.views.search.SearchActivity
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.data.AppDatabase
import sg.com.selsadex.network.model.rewards.TrackUserReadingArticleResponse
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.koin.core.qualifier.named
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.views.bnavigation.account.AccountFragment
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.download.utils.GlobalDirectory
import sg.com.selsadex.loginmodule.data.StorageProvider
import unnamed.EpaperKoinModule
import unnamed.IssueManager
import unnamed.PaperBoyModules
import android.content.ComponentName
import android.content.Intent
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.PodcastCardView
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistFragment
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistViewModel
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.PodcastListView.PodcastListState
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStore
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.podcast.PodcastActionVM
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.internal.podcastmodule.player.PodcastStreamService
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * The jobs that rest on the remote config and the local servers' data, each from the program's start (tools/start):
 * the app's Koin, its remote config fetched at launch, the news API of stubs/servers.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @After
    fun tearDown() {
        // The e-paper reader's issue manager and the e-paper tab's download store are one a process: the next test
        // starts with its own and without the issues downloaded here.
        IssueManager.resetInstance()
        Completable.fromAction { AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).clearAllTables() }
            .subscribeOn(Schedulers.io()).blockingAwait()
        stopKoin()
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() = ProgramStart.startServers()

        @JvmStatic
        @AfterClass
        fun stopServers() = ProgramStart.stopServers()
    }

    /** A returning reader (terms accepted) follows an article link of the site ([intent]); the launcher opens its screen. */
    private fun openLink(url: String, intent: String = "-a android.intent.action.VIEW"): ArticleDetailsActivity {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("$intent -d $url")
        val next = await { shadowOf(main).nextStartedActivity }
        assertEquals(ArticleDetailsActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(ArticleDetailsActivity::class.java, next).setup().get()
        await { body(activity).takeIf { it.isNotEmpty() } }
        return activity
    }

    private fun body(activity: ArticleDetailsActivity): String =
        shadowOf(activity.findViewById<ArticleDetailWebView>(R.id.nativeBody)).lastLoadDataWithBaseURL?.data.orEmpty()

    private fun logIn(username: String, password: String) {
        val loginManager = GlobalContext.get().get<LoginManager>()
        val credentials = Utils.getLoginParams().apply {
            put("username", username)
            put("password", password)
        }
        loginManager.login(ApiRequestData(loginCredentials = credentials))
        await { loginManager.userSession.userType.takeIf { it != UserType.LOGGED_OUT } }
    }

    @Test
    fun anArticleLinkOpensTheArticleScreen() {
        val activity = openLink("https://www.example/singapore/1001")

        assertEquals(true, body(activity).contains("Central bank keeps policy unchanged"))
    }

    @Test
    fun aShortLinkOpensItsArticle() {
        // A push's tap names the short link without a scheme, as short links are written.
        val activity = openLink("${System.getProperty("short.url.domain")}/1001",
            "-n sg.com.selsadex.appbt/.views.bnavigation.MainActivity --ez launchinbrowser false")

        assertEquals(true, body(activity).contains("Central bank keeps policy unchanged"))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPaidArticleShowsThePaywallPromptsTexts() {
        val activity = openLink("https://www.example/singapore/1002")

        assertEquals("This is a subscriber-only story", activity.findViewById<TextView>(R.id.premium_title).text.toString())
        assertEquals("Subscribe or Log in to read the full story.",
            activity.findViewById<TextView>(R.id.premium_subscribe_or_login_text).text.toString())
        assertEquals("Subscribe now", activity.findViewById<TextView>(R.id.subscribeBtn).text.toString())
        // At phone size the subscribe line stands below the title.
        val title = activity.findViewById<View>(R.id.premium_title)
        assertTrue(title.height > 0 && title.bottom <= activity.findViewById<View>(R.id.premium_subscribe_or_login_text).top)
    }

    @Test
    fun aSubscriberReadsAPaidArticle() {
        ProgramStart.launch("")
        logIn("reader@example.com", "reader-password")
        assertEquals(UserType.PAID, GlobalContext.get().get<LoginManager>().userSession.userType)

        val activity = openLink("https://www.example/singapore/1002")

        assertEquals(View.GONE, activity.findViewById<View>(R.id.premiumPrompt).visibility)
    }

    @Test
    fun aRegisteredReaderIsAskedToSubscribeToAPaidArticle() {
        ProgramStart.launch("")
        logIn("guest@example.com", "guest-password")

        val activity = openLink("https://www.example/singapore/1002")

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premiumPrompt).visibility)
        assertEquals("Subscribe to read the full story.",
            activity.findViewById<TextView>(R.id.premium_subscribe_or_login_text).text.toString())
    }

    @Test
    fun theLeadImageOpensTheGallery() {
        val activity = openLink("https://www.example/singapore/1001")

        activity.findViewById<View>(R.id.articleGallery).performClick()

        assertEquals(GalleryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun readingAnArticleToItsEndCountsItForTheCampaign() {
        val activity = openLink("https://www.example/singapore/1001")
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ArticleDetailsFragment>().first()
        val events = mutableListOf<TrackingArticleReadEvent>()
        page.getViewModel<ArticleDetailsFragmentViewModel> { parametersOf(page.arguments) }
            .observeTrackingArticleReadEvent(page.viewLifecycleOwner) { events += it }

        // The reader scrolls the article, longer than the screen, down to its end.
        activity.findViewById<View>(R.id.nativeBody).apply { layoutParams.height = 5000; requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<NestedScrollView>(R.id.containerScrollView).scrollTo(0, 10_000)

        // The st campaign asks for 3 articles a day; this is the first.
        assertEquals(TrackingArticleReadEvent.Success(TrackUserReadingArticleResponse(1, false)), await { events.firstOrNull() })
    }

    @Test
    fun aSectionRowOfTheMenuOpensItsFeed() {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("")
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).findViewById<View>(R.id.navigation_menu).performClick()
        val rows = await { main.findViewById<RecyclerView>(R.id.recyclerViewMoreSections)?.takeIf { it.childCount > 1 } }

        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.txtViewSectionName).text.toString() == "Property" }.performClick()

        assertEquals(CategoryActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun typingASearchTermSuggestsHeadlinesThatOpenTheirArticle() {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("")
        await { main.findViewById<View>(R.id.btnSearch)?.takeIf { it.isShown } }.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        search.findViewById<TextView>(R.id.inputSearch).text = "ban"

        val list = await { search.findViewById<RecyclerView>(R.id.listAutoCompleteResults).takeIf { it.childCount == 2 } }
        assertEquals(listOf("Central bank keeps policy unchanged", "Bank reports higher quarterly profit"),
            (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.inputSearch).text.toString() })
        list.getChildAt(0).performClick()

        val article = Robolectric.buildActivity(ArticleDetailsActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        assertEquals(true, await { body(article).takeIf { it.isNotEmpty() } }.contains("Central bank keeps policy unchanged"))
    }

    @Test
    fun theNotificationRowsTopicsComeFromThePushApi() {
        ProgramStart.launch("")
        val subscriptions = GlobalContext.get().get<SubscriptionUseCase>()
        var topics: List<String>? = null
        subscriptions.getSubscriptionTopics().subscribe({ topics = it }, { throw it })
        // The publication's topics, highest weight first.
        assertEquals(listOf("Breaking news", "Markets", "Opinion"), await { topics })

        subscriptions.updateSubscriptionTopics(mapOf("Breaking news" to "1", "Markets" to "0"))
        var mine: List<String>? = null
        await {
            subscriptions.getUserTopics().subscribe({ mine = it }, { throw it })
            mine?.takeIf { it.isNotEmpty() }
        }
        // The device's own topics, as it last sent them: those switched on.
        assertEquals(listOf("Breaking news"), mine)
    }

    @Test
    fun theNotificationPreferencesOfTheAccountTabListThePublicationsTopics() {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("") as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).findViewById<View>(R.id.navigation_menu).performClick()
        await { main.findViewById<View>(R.id.imageButtonSettings)?.takeIf { it.isShown } }.performClick()
        val tab = await {
            (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as? AccountFragment
        }
        val account = tab.getViewModel<AccountViewModel>()
        // The tab fetches the publication's topics while the reader looks at it.
        await { GlobalContext.get().get<SubscriptionDataProvider>().getNotificationList().takeIf { it.isNotEmpty() } }

        GlobalContext.get().get<OnSettingsClickListener> { parametersOf(tab, account) }
            .clicked(account.settingItemState.value!!.indexOfFirst { it.id == SettingItem.NOTIFICATION })

        val rows = await { main.findViewById<RecyclerView>(R.id.recyclerViewNotification)?.takeIf { it.childCount > 3 } }
        assertEquals(listOf("Breaking news", "Markets", "Opinion"),
            (0 until 3).map { rows.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() })
        assertEquals(true, rows.getChildAt(3).findViewById<View>(R.id.switchPauseAll) != null)
    }

    @Test
    fun theCssSyncDownloadsItsFiles() {
        ProgramStart.launch("")

        // The realtime database's sync_css names the news server's CSS files and version 2; the start downloads them.
        await { GlobalContext.get().get<StorageProvider>(named("encryptedSharedPref")).getString("css_version").takeIf { it == "2" } }
        val css = GlobalDirectory.getInternalDirectory(ApplicationProvider.getApplicationContext(), GlobalDirectory.Type.CSS)
        for (name in listOf("style.css", "style-day.css", "style-night.css")) {
            assertEquals(File("stubs/servers/data/newsapi/files/css/$name").readText(), File(css, name).readText())
        }
    }

    @Test
    fun theProductListAsksTheStoreForTheConfiguredProducts() {
        ProgramStart.launch("")

        assertEquals(listOf("st_digital_monthly", "st_digital_yearly"),
            GlobalContext.get().get<InAppPurchaseManager>().getInAppProductIdsList())
    }

    @Test
    fun aPaidReaderDownloadsAndOpensTodaysEpaper() {
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("")
        logIn("reader@example.com", "reader-password")
        main.findViewById<BottomNavigationView>(R.id.bottomNavView).findViewById<View>(R.id.navigation_e_paper).performClick()
        val date = await { main.findViewById<TextView>(R.id.txtDate)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Wednesday May 08, 2024", date.text.toString())

        main.findViewById<View>(R.id.btnMainCoverEpaperControl).performClick()
        val complete = main.getString(R.string.epaper_cover_complete)
        await { main.findViewById<TextView>(R.id.txtTitle).text.toString().takeIf { it == complete } }
        main.findViewById<View>(R.id.imgCover).performClick()

        val reader = shadowOf(main).nextStartedActivity
        assertEquals(EpaperDetailActivity::class.java.name, reader.component?.className)
        assertEquals("st" to "2024-05-08",
            reader.getStringExtra(EpaperDetailActivity.KEY_PUBLICATION) to reader.getStringExtra(EpaperDetailActivity.KEY_DATE))

        // The issue's zip gives page A1 its interactive ad. The pager's page A1, bound once the paper has loaded, observes
        // the page's actions and replaces an observer before it (one a page): the test's comes after it.
        val detail = Robolectric.buildActivity(EpaperDetailActivity::class.java, reader).setup().get()
        await { (detail.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) }
        val model = detail.getViewModel<DetailViewModel> { parametersOf("st", "2024-05-08") }
        var ads = emptyList<InteractiveData>()
        model.observePageAction(detail, { if (it is PageAction.DisplayInteractiveAds) ads = it.interactiveAds }, "A1")
        assertEquals("a1-ad.gif", await { model.loadPage("A1"); ads.singleOrNull()?.gifFile()?.name })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aPaidReaderOpensTodaysStIssueFromTheFlutterEpaperScreen() {
        val host = ProgramStart.launch("-n sg.com.selsadex.appbt/com.tortalin.st.MainActivity") as com.tortalin.st.MainActivity
        // The Dart side configures the plugin and starts it for a paid reader.
        for ((method, args) in listOf(
            "configure" to mapOf("epaperBaseUrl" to System.getProperty("bt.newsapi.url"), "xmlDecryptionKey" to "x",
                "pdfDecryptionKey" to "p", "newshubServiceApiKey" to "key"),
            "initialize" to mapOf("publicationId" to "st", "authToken" to "jwt", "isPremiumUser" to true),
        )) {
            val reply = MainActivityTest.Reply()
            host.flutterEngine!!.dartExecutor.sendFromDart("com.selsadex.epaper", method, args, reply)
            await { reply.replies.takeIf { it > 0 } }
        }
        // The plugin loads its Koin modules once a process; an earlier test's Application may have replaced that container.
        loadKoinModules(listOf(PaperBoyModules.dataModule, EpaperKoinModule.createEpaperModule(host)))
        // The Dart side shows the plugin's native view, the e-paper screen; the reader taps today's cover button.
        val screen = host.flutterEngine!!.platformViewRegistry.create(host, "com.selsadex.epaper/view", 1, null).view as ViewGroup
        host.addContentView(screen, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val read = await {
            (screen.getChildAt(0) as? RootForTest)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "READ E-PAPER"
            }
        }
        read.config[SemanticsActions.OnClick].action!!.invoke()

        // The issue downloads and the reader opens at its pages.
        val opened = await { shadowOf(host).nextStartedActivity }
        val reader = Robolectric.buildActivity(CustomReaderActivity::class.java, opened).setup().get()
        fun shown() = reader.supportFragmentManager.findFragmentById(ResIds.reader_nav_host_fragment)?.childFragmentManager?.fragments
        val pager = await { shown()?.filterIsInstance<PagesFragment_>()?.singleOrNull()?.pager?.takeIf { it.adapter != null } }
        assertEquals("ST" to 2, IssueManager.getInstance().get(opened.getStringExtra(ReaderActivity.ISSUE_ID_KEY)).publicationName to pager.adapter!!.count)
        // The reader lies on the theme's light background, not on the dark one behind the status bar.
        assertTrue(Color.luminance((reader.findViewById<View>(ResIds.readerview_wrapper).background as ColorDrawable).color) > 0.5f)

        // Both pages bookmarked from the toolbar; the bookmarks tab lists one row a bookmark, page 1's clear of the
        // collapsed page panel, and keeps Edit in a rebuilt menu; Edit, page 1's row and Delete remove page 1.
        val menu = reader.findViewById<Toolbar>(ResIds.reader_toolbar).menu
        for (page in 0..1) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idle()
            menu.performIdentifierAction(Ids.addBookmark, 0)
        }
        reader.navView.findViewById<View>(ResIds.navigation_bookmark).performClick()
        val list = await { shown()?.filterIsInstance<BookmarkFragment>()?.singleOrNull()?.binding?.recyclerView }
        fun rows() = (0 until list.childCount).map { texts(list.getChildAt(it)) }
        assertEquals(listOf(listOf("ST"), listOf("News"), listOf("Page 1", "News"), listOf("Page 2", "News")),
            await { rows().takeIf { it.size > 3 } })
        fun area(view: View) = Rect().also { view.getGlobalVisibleRect(it) }
        assertFalse(Rect.intersects(area(reader.mSlidingNavigationView.getChildAt(1)), area(list.getChildAt(2))))
        reader.invalidateOptionsMenu()
        val edit = await { menu.findItem(R.id.bookmark_edit)?.takeIf { it.isVisible } }
        // Edit is an action of the toolbar, not of its overflow.
        assertTrue(reader.findViewById<Toolbar>(ResIds.reader_toolbar).findViewById<View>(edit.itemId)?.isShown == true)
        menu.performIdentifierAction(edit.itemId, 0)
        await { list.getChildAt(2).takeIf { it.findViewById<View>(R.id.checkBox).isShown } }.performClick()
        menu.performIdentifierAction(edit.itemId, 0)
        assertEquals(listOf(listOf("ST"), listOf("News"), listOf("Page 2", "News")), await { rows().takeIf { it.size == 3 } })
    }

    /** As Android does: the podcast stream service answers the launcher's bind. */
    private fun bindPodcastStreamService() = Robolectric.buildService(PodcastStreamService::class.java).create().also {
        val component = ComponentName(ApplicationProvider.getApplicationContext(), PodcastStreamService::class.java)
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindService(component, it.get().onBind(Intent().setComponent(component)))
    }

    /** The podcast stream service takes the intents it has been started with. */
    private fun startCommands(service: ServiceController<PodcastStreamService>) =
        generateSequence { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedService }
            .filter { it.component == ComponentName(ApplicationProvider.getApplicationContext(), PodcastStreamService::class.java) }
            .forEach { service.withIntent(it).startCommand(0, 1) }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aQueuedEpisodePlayedFromThePlaylistIsFetchedFromTheServerAndPlays() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = bindPodcastStreamService()
        PreferencesHelper.getPreferences(app).edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("") as MainActivity
        main.getViewModel<PodcastActionVM>().enqueuePodcast(PodcastData(podcastId = "pod-1", title = "Markets today",
            url = System.getProperty("bt.newsapi.url") + "files/podcast-1.wav"))
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        PlaylistFragment.startFragment(navHost.navController)
        val playlist = await { navHost.childFragmentManager.primaryNavigationFragment as? PlaylistFragment }.getViewModel<PlaylistViewModel>()
        await { playlist.loadAllPodcasts(); (playlist.queuedStateFlow.value as? PodcastListState.Success)?.podcasts?.singleOrNull() }

        playlist.onPlayClick(0, PodcastType.QUEUED)
        main.onBackPressedDispatcher.onBackPressed()

        val handler = GlobalContext.get().get<PodcastPlayHandler>()
        fun played(): PodcastPlayerState? {
            startCommands(service)
            // The device's clock moves on as the episode plays.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            return handler.playerState
        }
        // Back on home while it plays, the player is a strip above the bottom bar, under home, which keeps its height.
        val title = main.findViewById<View>(R.id.collapseContainer).findViewById<TextView>(R.id.txtTitle)
        val strip = Rect()
        await { (played() as? PodcastPlayerState.Playing)?.takeIf { title.getGlobalVisibleRect(strip) } }
        val home = Rect().also { navHost.requireView().getGlobalVisibleRect(it) }
        val bar = Rect().also { main.findViewById<View>(R.id.bottomNavView).getGlobalVisibleRect(it) }
        assertEquals("Markets today", title.text.toString())
        assertTrue("$home $strip $bar", home.height() > bar.top / 2 && strip.top >= home.bottom && strip.bottom <= bar.top)
        // The strip's tap opens the full player over home, from the top of the holder's area to the bar; its controller follows the service's player.
        main.findViewById<View>(R.id.collapseContainer).performClick()
        val full = await { Rect().takeIf { main.findViewById<View>(R.id.expandedContainer).getGlobalVisibleRect(it) } }
        assertTrue("$home $full", full.top == home.top && full.bottom <= bar.top && !navHost.requireView().getGlobalVisibleRect(Rect()))
        val controller = main.findViewById<View>(R.id.expandedContainer).findViewById<com.google.android.exoplayer2.ui.PlayerControlView>(R.id.playerController)
        assertTrue(controller.isShown && controller.player === handler.getPlayer())
        // Its download saves the episode in the podcast library's folder; the button then shows it downloaded.
        val download = main.findViewById<View>(R.id.expandedContainer).findViewById<android.widget.ImageView>(R.id.btnDownload)
        download.performClick()
        await { File(GlobalDirectory.getInternalDirectory(app, GlobalDirectory.Type.PODCAST), "pod-1.mp3").takeIf { it.exists() && download.isShown } }
        assertEquals(R.drawable.ic_podcast_download_delete, shadowOf(download.drawable).createdFromResId)
        // Minimised, the strip is back under home.
        main.findViewById<View>(R.id.btnMinimize).performClick()
        assertEquals(strip, await { Rect().takeIf { title.getGlobalVisibleRect(it) } })
        assertEquals(home, Rect().also { navHost.requireView().getGlobalVisibleRect(it) })
        val ended = await { played() as? PodcastPlayerState.Ended }
        // The server's one-second file played to its end, shown in the service's notification.
        assertEquals("Markets today" to 1000L, ended.data.title to handler.getPlayer()!!.currentPosition)
        assertEquals("Markets today", shadowOf(service.get()).lastForegroundNotification.extras.getCharSequence("android.title").toString())
        // The strip's play after the end plays the episode again from the beginning, to its end.
        main.findViewById<View>(R.id.collapseContainer).findViewById<View>(R.id.btnPlay).also { assertTrue(it.isShown) }.performClick()
        await { (played() as? PodcastPlayerState.Playing)?.takeIf { handler.getPlayer()!!.currentPosition == 0L } }
        await { played() as? PodcastPlayerState.Ended }
        service.destroy()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aFeedsPodcastCardsShowTheirEpisodesAndPlayQueueAndDownloadThem() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val service = bindPodcastStreamService()
        PreferencesHelper.getPreferences(ApplicationProvider.getApplicationContext()).edit().putBoolean("is_tnc_accepted", true).commit()
        val main = ProgramStart.launch("") as MainActivity
        // The home's first page, the Singapore feed, ends with the server's two podcast episodes, a card each.
        val feed = await { main.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        fun card(title: String) = await {
            (0 until feed.childCount).map { feed.getChildAt(it) }.filterIsInstance<PodcastCardView>()
                .firstOrNull { it.textViewHeadline.text.toString() == title } ?: null.also { feed.scrollToPosition(feed.adapter!!.itemCount - 1) }
        }
        // Each shows its title, its poster (Glide's bitmap of the server's file, not the placeholder shape) and its length in whole minutes.
        for (title in listOf("Saving for the first home", "Why rates stay high")) {
            val card = card(title)
            await { card.imageViewPodcastThumbnail.drawable as? BitmapDrawable }
            assertEquals("0 mins", card.readTimeView.text.toString())
            assertTrue(card.readTimeView.isShown && card.imageViewPodcastThumbnail.isShown)
        }
        // Play on a card plays its episode, shown in the strip.
        val episode = "Why rates stay high"
        card(episode).imagePlayButton.performClick()
        val handler = GlobalContext.get().get<PodcastPlayHandler>()
        val title = main.findViewById<View>(R.id.collapseContainer).findViewById<TextView>(R.id.txtTitle)
        await {
            startCommands(service)
            (handler.playerState as? PodcastPlayerState.Playing)?.takeIf { title.isShown }
        }
        assertEquals(episode, title.text.toString())
        // Queue puts it in the playlist's Queued tab and download saves the server's file in the podcast library's folder;
        // a second tap takes either out. Each change reloads the feed, whose card shows it.
        val loading = (feed.parent.parent as View).findViewById<View>(R.id.shimmerSectionFeedView)
        fun tap(button: (PodcastCardView) -> TextView, label: Int) {
            button(card(episode)).performClick()
            await { card(episode).takeIf { !loading.isShown && button(it).text.toString() == main.getString(label) } }
        }
        fun queued() = GlobalContext.get().get<PlaylistViewModel>().run {
            loadAllPodcasts()
            await { (queuedStateFlow.value as? PodcastListState.Success)?.podcasts?.map { it.title } }
        }
        tap(PodcastCardView::podcastAddQueue, R.string.podcast_queued_remove)
        assertEquals(listOf(episode), queued())
        tap(PodcastCardView::podcastAddQueue, R.string.podcast_add_queue)
        assertEquals(listOf<String>(), queued())
        val file = File(GlobalDirectory.getInternalDirectory(app, GlobalDirectory.Type.PODCAST), "pod-3.mp3")
        // No download progress shows before the download's tap, nor once it is done or removed.
        fun progress() = card(episode).run { podcastDownloading.isShown || progressPodcastDownload.isShown }
        assertFalse(progress())
        // A download whose file the server lacks fails with the feed's error and the card offers Download again;
        // the next tap downloads.
        val stored = GlobalContext.get().get<PodcastDataStore>().getPodcast("pod-3")!!
        val url = stored.url.also { stored.url = it.replace("podcast-3.wav", "missing.wav") }
        card(episode).podcastDownload.performClick()
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.dismiss()
        stored.url = url
        await { card(episode).takeIf { it.podcastDownload.isShown && !progress() } }
        assertEquals(main.getString(R.string.podcast_download), card(episode).podcastDownload.text.toString())
        tap(PodcastCardView::podcastDownload, R.string.podcast_downloaded_delete)
        assertEquals(File("stubs/servers/data/newsapi/files/podcast-3.wav").length(), file.length())
        assertFalse(progress())
        tap(PodcastCardView::podcastDownload, R.string.podcast_download)
        await { file.takeUnless { it.exists() } }
        assertFalse(progress())
        // Share offers its link, and see all opens the playlist.
        card(episode).podcastShare.performClick()
        assertEquals("https://www.example/podcasts/pod-3", shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
        card(episode).categorySeeAll.performClick()
        await { (main.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as? PlaylistFragment }
        service.destroy()
    }
}
