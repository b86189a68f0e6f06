package unnamed

import android.app.Application
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.google.firebase.FirebaseApp
import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import sg.com.selsadex.platform.android.narada.NaradaImpl
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.models.NaradaNotificationPayload
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig
import sg.com.selsadex.platform.android.narada.core.notification.DefaultChannels
import sg.com.selsadex.platform.android.narada.core.notification.NotificationChannelID
import sg.com.selsadex.platform.android.narada.core.providers.NotificationBuilderExtender
import sg.com.selsadex.platform.android.narada.core.providers.ProviderConfig
import sg.com.selsadex.platform.android.narada.listeners.PushListener

/**
 * Starts push for the app and hands the instance to the Flutter push plugin. The push API's base
 * URL and key come from the settings `narada.push.url` and `narada.push.key`; the Firebase
 * provider runs when the app has Firebase set up.
 */
object NaradaStart {
    private const val PUBLICATION = "bt"
    private const val PUSH_API_URL = "https://push.api.example/"

    /** The push instance the app started (the app's push provider works through it). */
    lateinit var narada: NaradaImpl
        private set

    fun start(app: Application): NaradaImpl {
        val settings = AppSettings(
            publication = PUBLICATION,
            deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty(),
            pushApiBaseUrl = System.getProperty("narada.push.url", PUSH_API_URL),
            pushApiKey = System.getProperty("narada.push.key", ""),
        )
        val firebase = FirebaseApp.getApps(app).firstOrNull()?.let {
            ProviderConfig.FirebaseConfig(appId = it.options.applicationId, notificationBuilderProvider = PlainBuilder)
        }
        val config = NaradaConfig(
            appSettings = settings,
            notificationChannel = NotificationChannelConfig(
                channelId = NotificationChannelID.LATEST.key,
                channelName = DefaultChannels.GENERAL.channelName,
                description = DefaultChannels.GENERAL.channelDescription,
            ),
            notificationConfig = NotificationConfig(smallIcon = app.applicationInfo.icon),
            firebaseConfig = firebase,
            pushListener = FlutterNaradaPlugin.pushListener(NaradaPushListener(app)) as? PushListener,
            analyticsListener = NaradaAnalyticsListener,
            inAppListener = FlutterInAppListener,
        )
        return NaradaImpl(app, config).also { narada = it; FlutterNaradaPlugin.attach(it) }
    }

    /** The notification as the library builds it. */
    private object PlainBuilder : NotificationBuilderExtender {
        override fun extend(payload: NaradaNotificationPayload, builder: NotificationCompat.Builder) = builder
    }
}
