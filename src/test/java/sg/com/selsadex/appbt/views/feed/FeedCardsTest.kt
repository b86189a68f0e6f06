package sg.com.selsadex.appbt.views.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.android.card.views.BaseCardView
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.android.card.views.CarouselView
import sg.com.selsadex.android.card.views.MiniCardGroupView
import sg.com.selsadex.android.card.views.MinorCardGroupView
import sg.com.selsadex.android.card.views.WebViewCard
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.enums.CardType
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterChildClickListener
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter
import sg.com.selsadex.appbt.views.feed.models.FeedComponentData
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.appbt.views.feed.models.FeedDataStoreImpl
import sg.com.selsadex.appbt.views.feed.viewholders.AdsViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.BaseCardViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.MiniCardGroupViewHolder
import sg.com.selsadex.appbt.views.feed.viewholders.MinorCardGroupViewHolder
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.network.model.AdvertisementData
import sg.com.selsadex.network.model.CardItem
import sg.com.selsadex.network.model.Publication

/** A section feed with a carousel row and a web-content card, loaded and shown through the program's feed. */
@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {
    private val server = MockWebServer()
    private val publication = ProductConfig.publication

    private fun article(id: String, headline: String) =
        """{"itemType":"article","articleData":{"documentId":"$id","headline":"$headline","section":{"code":"markets","name":"Markets"}}}"""

    private val feed = """{"code":200,"message":"success","pagination":{"current":1,"next":0},"data":[
        {"cardHash":"c1","cardType":"carousel","cardSizes":{"regular":"Carousel","compact":"Carousel"},
         "items":[${article("2001", "Shares climb")},${article("2002", "Bonds slip")}]},
        {"cardHash":"w1","cardType":"webview","cardSizes":{"regular":"WebView","compact":"WebView"},
         "items":[{"itemType":"webview","webViewData":{"url":"http://127.0.0.1/embed/chart.html","category":"Markets"}}]}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(feed)
        }
        server.start()
        ProductConfig.publication = Publication.StraitsTimes(server.url("/v2/").toString())
    }

    @After
    fun tearDown() {
        ProductConfig.publication = publication
        server.shutdown()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun aCarouselRowAndAWebCardShowInTheFeed() {
        val koin = GlobalContext.get()
        val store = koin.get<FeedDataStoreImpl>()
        val done = CountDownLatch(1)
        koin.get<FeedDataLoader>().loadSectionFeed(object : Observer<FeedComponentData> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: FeedComponentData) = store.update(t)
            override fun onError(e: Throwable) = done.countDown()
            override fun onComplete() = done.countDown()
        }, "markets", hasSectionTitle = false, isCategoryView = false)
        while (done.count > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(50, TimeUnit.MILLISECONDS)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = FrameLayout(activity).also { activity.setContentView(it) }
        val adapter = FeedAdapter()
        adapter.feedDataList.addAll(store.data)
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            list.addView(holder.itemView)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val carousel = views(list).filterIsInstance<CarouselView>().single()
        val cards = views(carousel.viewPager).filterIsInstance<BaseCardView>()
        assertEquals(2, cards.size)
        // One dot a card: a phone shows one card a page.
        assertEquals(2, carousel.indicator.count)
        val texts = cards.flatMap { card -> views(card).filterIsInstance<TextView>().map { it.text.toString() } }
        assertEquals(true, texts.containsAll(listOf("Shares climb", "Bonds slip")))
        val web = views(list).filterIsInstance<WebViewCard>().single()
        assertEquals("http://127.0.0.1/embed/chart.html", shadowOf(web.webView).lastLoadedUrl)
    }

    @Test
    fun aMiniGroupBoundAgainWithOneCardHidesTheOtherTwo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = MiniCardGroupViewHolder(MiniCardGroupView(activity))
        holder.bind(listOf(CardData(title = "Shares climb"), CardData(title = "Bonds slip"), CardData(title = "Oil steady")))
        holder.bind(listOf(CardData(title = "Gold rises")))
        assertEquals(View.GONE, holder.cardGroupView.cardContainerMini2.visibility)
        assertEquals(View.GONE, holder.cardGroupView.cardContainerMini3.visibility)
    }

    @Test
    fun aPodcastUpdatePassesOverARowWithoutCards() {
        val adapter = FeedAdapter()
        adapter.feedDataList.addAll(listOf(FeedData(), FeedData(listData = arrayListOf(CardData(podcastData = PodcastData(podcastId = "p1"))))))
        adapter.updatePodcast(PodcastPlayerState.Playing(PodcastData(podcastId = "p1")))
        assertEquals(true, adapter.feedDataList[1].listData[0].podcastData.isPlaying)
    }

    @Test
    fun twoAdsCardsOfOneAdUnitEachShowABanner() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = FeedAdapter()
        repeat(2) {
            adapter.feedDataList.add(FeedData(type = CardType.ADS, listData = arrayListOf(CardData(adUnitId = "/6/bt/imu")),
                listItems = arrayListOf(CardItem(advertisementData = AdvertisementData(adUnitId = "/6/bt/imu")))))
        }
        val holders = (0..1).map { position ->
            (adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position)) as AdsViewHolder)
                .also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals(listOf(1, 1), holders.map { it.adsLayout.childCount })
    }

    /** Binds a group as the second row of a list, inserts a row above it, clicks its first card and gives the row that click names. */
    private fun <T : BaseCardViewHolder> clickedRowAfterARowIsInsertedAbove(
        makeGroup: (FragmentActivity, OnFeedAdapterChildClickListener) -> T, click: (T) -> Unit
    ): Int {
        var clickedRow = -1
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val group = makeGroup(activity, object : OnFeedAdapterChildClickListener {
            override fun rootClicked(parentPosition: Int, childPosition: Int) { clickedRow = parentPosition }
            override fun bookmarkClicked(parentPosition: Int, childPosition: Int) {}
            override fun categoryClicked(parentPosition: Int, childPosition: Int) {}
            override fun shareClicked(parentPosition: Int, childPosition: Int) {}
            override fun carouselSwiped(position: Int) {}
        })
        val rows = mutableListOf(0, 1)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows.size
            override fun getItemViewType(position: Int) = rows[position]
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                if (viewType == 1) group else object : RecyclerView.ViewHolder(View(activity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder === group) group.bind(listOf(CardData(title = "Shares climb")))
            }
        }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        rows.add(0, 0)
        list.adapter!!.notifyItemInserted(0)
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        click(group)
        return clickedRow
    }

    @Test
    fun aMiniGroupCardClickedAfterARowIsInsertedAboveNamesTheGroupsNewRow() {
        assertEquals(2, clickedRowAfterARowIsInsertedAbove({ activity, clicks -> MiniCardGroupViewHolder(MiniCardGroupView(activity), clicks) }) {
            it.cardGroupView.cardContainerMini1.performClick()
        })
    }

    @Test
    fun aMinorGroupCardClickedAfterARowIsInsertedAboveNamesTheGroupsNewRow() {
        assertEquals(2, clickedRowAfterARowIsInsertedAbove({ activity, clicks -> MinorCardGroupViewHolder(MinorCardGroupView(activity), clicks) }) {
            it.cardGroupView.cardContainerMinor1.performClick()
        })
    }
}
