package sg.com.selsadex.appbt

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.Choreographer
import androidx.media3.session.MediaSessionService
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.selsadex.coreplayer.service.AmplifyPlaybackService
import com.google.android.gms.measurement.AppMeasurementService
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase
import com.selsadex.epaper.EpaperPlugin
import com.valtalia.bookmark.BookmarkDatabase
import sg.com.selsadex.podcast.data.db.PodcastDatabase
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import sg.com.selsadex.download.data.repo.ZeusDatabase
import sg.com.selsadex.pdfdirector.data.AppDatabase
import unnamed.FileStore
import unnamed.SphMoEngagePlugin

/**
 * The Application that Robolectric creates for each test in place of BTApplication (it looks for "Test" + the
 * manifest's name): Android starts the app once per process, Robolectric once per test in one process, so each
 * start first ends the Koin of the test before.
 */
class TestBTApplication : BTApplication() {
    override fun onCreate() {
        stopKoin()
        // The screen's Choreographer is the process's first: Robolectric hands a frame of its paused choreographer
        // (FeedTestSupport.await) to the first Choreographer made, and ExoPlayer makes one on its frame-release thread,
        // which outlives the player's release (one a process, as on a device) and would take the screen's frames.
        Choreographer.getInstance()
        // Compose's main-thread dispatcher (AndroidUiDispatcher.Main, the recomposer's and the snapshot notifier's) is one a
        // process: a post it made as an earlier test ended went with that test's main looper, and it posts no other while
        // one is pending, so its tasks (Compose's snapshot notifications among them) would wait for ever.
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(compose, false)
        }
        compose.dispatch(EmptyCoroutineContext, Runnable {})
        // The engagement plugin marks its Koin modules loaded once per process; a new Koin has none of them.
        SphMoEngagePlugin::class.java.getDeclaredField("isKoinStarted").apply { isAccessible = true }.setBoolean(null, false)
        // The reader's file store keeps the files dir of the start that first asked for it; each start has its own.
        FileStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Likewise the reader's bookmark store keeps the database of the start that first opened it.
        BookmarkDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // Likewise the downloads' database (Zeus): an earlier start's downloaders, still running on it, would work through
        // the queue that start left and take this start's files, telling only their own listeners.
        ZeusDatabase::class.java.getDeclaredField("appDatabase").apply { isAccessible = true }.set(null, null)
        // Likewise the podcast library: an earlier start's queue would show in this one's.
        PodcastDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Likewise the e-paper's issue store (PdfDirector): an earlier start's issues would show in this one's downloads.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The libraries' stores kept one a process (noBackupPreferencesDataStore: push topics, tokens) hold an earlier start's files.
        (Class.forName("sg.com.selsadex.platform.android.commonutil.datastore.NoBackupPreferencesDataStoreKt").getDeclaredField("noBackupStores")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Likewise the retail links' DataStore: an earlier start's fetch time would skip this start's fetch.
        Class.forName("sg.com.selsadex.platform.android.retailconnect.linkconverter.storage.DomainMappingStorageImplKtKt")
            .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
            .let { it.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(it, null) }
        // The e-paper plugin's reader is the one its Flutter side last initialized; a new process has none, paid or not.
        EpaperPlugin.isPremiumUser = false
        // A device always has an ANDROID_ID (Utils.getDeviceId); Robolectric's is unset.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5a1e0de71ce5e7a1")
        // A device's active network reaches the internet; Robolectric's (Wi-Fi) lacks the capability.
        val connectivity = getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, shadowOf(connectivity.getNetworkCapabilities(
            connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        FakeAndroidKeyStore.install()
        installProviders()
        // On a device the audio player's MediaController binds the declared Media3 session service; Robolectric
        // answers an unknown bind with no component at all, so it gets the service's name and no binder (tests that
        // play bind the real service's binder).
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(this, AmplifyPlaybackService::class.java.name),
            ComponentName(this, AmplifyPlaybackService::class.java),
            null,
        )
        // Likewise Firebase Analytics binds its declared in-app measurement service (a device without Play services
        // answers the app instance id from it): it gets that service's binder.
        val measurement = Intent("com.google.android.gms.measurement.START").setClassName(this, AppMeasurementService::class.java.name)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            measurement,
            measurement.component,
            Robolectric.buildService(AppMeasurementService::class.java, measurement).create().get().onBind(measurement),
        )
        super.onCreate()
    }

    /**
     * Android creates the manifest's content providers before the Application's onCreate, highest initOrder first
     * (androidx.startup runs WorkManager and the process lifecycle, Firebase makes the default FirebaseApp);
     * Robolectric creates none. What an earlier test's start left in those libraries' statics goes first, as in a
     * new process.
     */
    private fun installProviders() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)) {
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(process, value)
        }
        FirebaseApp.clearInstancesForTest()
        // The realtime databases go with the apps, as the SDK's: an earlier start's tree names the local servers of its test class
        // (which stopped) and its listeners tell that start's Koin.
        (FirebaseDatabase::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        for (info in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().sortedByDescending { it.initOrder }) {
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider
            provider.attachInfo(this, info)
            ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
    }
}
