package sg.com.selsadex.appbt

import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.koin.core.context.stopKoin

/**
 * The Application that Robolectric creates for each test in place of BTApplication (it looks for "Test" + the
 * manifest's name): Android starts the app once per process, Robolectric once per test in one process, so each
 * start first ends the Koin of the test before.
 */
class TestBTApplication : BTApplication() {
    override fun onCreate() {
        stopKoin()
        // A device always has an ANDROID_ID (Utils.getDeviceId); Robolectric's is unset.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5a1e0de71ce5e7a1")
        FakeAndroidKeyStore.install()
        // On a device the library's startup provider initialises WorkManager; the test manifest has none.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
