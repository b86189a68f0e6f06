package sg.com.selsadex.platform.android.narada

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.InitConfig
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.model.AccountMeta
import com.moengage.inapp.internal.InAppInstanceProvider
import com.moengage.inapp.model.InAppData
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageInApp
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngageInAppConfig
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngagePush
import sg.com.selsadex.platform.android.narada.core.providers.moengage.MoEngagePushConfig
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.inapp.InAppClickAction
import sg.com.selsadex.platform.android.narada.listeners.InAppListener
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.providers.NotificationBuilderExtender
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.services.FirebaseNotificationService

@RunWith(RobolectricTestRunner::class)
class NaradaImplTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200,"message":"ok"}""")
        }
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun narada(
        firebase: ProviderConfig.FirebaseConfig? = null,
        moEngage: ProviderConfig.MoEngageConfig? = null,
        inAppListener: InAppListener? = null,
    ) = NaradaImpl(
        app,
        NaradaConfig(
            appSettings = AppSettings("bt", "device-1", "5.1", server.url("/").toString(), "key-1"),
            notificationChannel = NotificationChannelConfig("latest", "Latest News"),
            notificationConfig = NotificationConfig(smallIcon = android.R.drawable.ic_dialog_info),
            firebaseConfig = firebase,
            moEngageConfig = moEngage,
            inAppListener = inAppListener,
        ),
    )

    @Test
    fun subscribedTopicIsSyncedToThePushApi() {
        narada().subscribe("markets")

        var request = server.takeRequest(10, TimeUnit.SECONDS)!!
        while (!request.body.clone().readUtf8().contains("markets")) request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/push/updatetopics/bt", request.requestUrl!!.encodedPath)
        assertEquals("key-1", request.getHeader("x-api-key"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("device-1", body.getString("deviceId"))
        assertEquals("1", body.getJSONObject("topics").getJSONObject("editorial").getString("markets"))
    }

    @Test
    fun firebasePushIsShownOnTheChannel() {
        narada(firebase = ProviderConfig.FirebaseConfig("app-1", object : NotificationBuilderExtender {
            override fun extend(payload: sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload, builder: androidx.core.app.NotificationCompat.Builder) = builder
        }))
        val service = Robolectric.buildService(FirebaseNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("x").setData(mapOf("title" to "Markets close higher", "message" to "STI up 1%")).build())

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("latest", shown.channelId)
        assertEquals("Markets close higher", shown.extras.getString("android.title"))
    }

    @Test
    fun moEngageInAppMessagesReachTheAppListener() {
        val instance = SdkInstance(InstanceMeta("NARADA1"), InitConfig("NARADA1"))
        SdkInstanceManager.addInstance(instance)
        try {
            val impressions = mutableListOf<CampaignData>()
            val listener = object : InAppListener {
                override fun onClick(data: CampaignData, action: InAppClickAction) {}
                override fun onDismiss(data: CampaignData) {}
                override fun onDisplayError(data: CampaignData, errorMessage: String) {}
                override fun onImpression(data: CampaignData) { impressions += data }
            }
            narada(
                moEngage = ProviderConfig.MoEngageConfig("NARADA1", MoEngagePushConfig(), MoEngagePush.Disabled, MoEngageInApp.Enabled(MoEngageInAppConfig())),
                inAppListener = listener,
            )

            val registered = InAppInstanceProvider.getCacheForInstance(instance).lifeCycleListeners.single()
            registered.onShown(InAppData(com.moengage.inapp.model.CampaignData("c1", "Spring sale"), AccountMeta("NARADA1")))

            assertEquals(listOf(CampaignData("c1", "Spring sale")), impressions)
        } finally {
            SdkInstanceManager.removeInstance("NARADA1")
        }
    }

    @Test
    fun firebaseInAppMessageOverTheResumedActivityReachesTheAppListener() {
        val impressions = mutableListOf<CampaignData>()
        val listener = object : InAppListener {
            override fun onClick(data: CampaignData, action: InAppClickAction) {}
            override fun onDismiss(data: CampaignData) {}
            override fun onDisplayError(data: CampaignData, errorMessage: String) {}
            override fun onImpression(data: CampaignData) { impressions += data }
        }
        narada(firebase = ProviderConfig.FirebaseConfig("app-1", PlainBuilder), inAppListener = listener)
        val fiam = FirebaseInAppMessaging.getInstance()

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        fiam.display(InAppMessage(CampaignMetadata("c2", "Promo")))
        activity.pause()
        fiam.display(InAppMessage(CampaignMetadata("c3", "Later")))

        assertEquals(listOf(CampaignData("c2", "Promo")), impressions)
    }

    private object PlainBuilder : NotificationBuilderExtender {
        override fun extend(payload: sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload, builder: androidx.core.app.NotificationCompat.Builder) = builder
    }
}
