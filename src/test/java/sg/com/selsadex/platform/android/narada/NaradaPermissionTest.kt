package sg.com.selsadex.platform.android.narada

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.platform.android.narada.core.AppSettings
import sg.com.selsadex.platform.android.narada.core.NaradaConfig
import sg.com.selsadex.platform.android.narada.core.NotificationRedirect
import sg.com.selsadex.platform.android.narada.core.models.NotificationChannelConfig
import sg.com.selsadex.platform.android.narada.core.models.NotificationConfig

@RunWith(RobolectricTestRunner::class)
class NaradaPermissionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val narada = NaradaImpl(
        app,
        NaradaConfig(
            appSettings = AppSettings("bt", "device-1", "5.1", "http://127.0.0.1:1/", "key-1"),
            notificationChannel = NotificationChannelConfig("latest", "Latest News"),
            notificationConfig = NotificationConfig(smallIcon = android.R.drawable.ic_dialog_info),
        ),
    )

    @Test
    fun turningPushOnWithoutPermissionAsksBeforeTheOsPrompt() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val launcher = narada.createPermissionLauncher(controller.get())
        val activity = controller.setup().get()
        val asked = mutableListOf<NotificationRedirect>()

        narada.enablePush(true, activity, launcher) { redirect, proceed -> asked += redirect; proceed(false) }
        assertEquals(listOf(NotificationRedirect.OS_PERMISSION_PROMPT), asked)
        assertEquals(null, shadowOf(activity).lastRequestedPermission)

        narada.enablePush(true, activity, launcher) { _, proceed -> proceed(true) }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
