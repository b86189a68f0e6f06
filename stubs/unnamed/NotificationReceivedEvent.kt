// Stand-in for OneSignal 5.x's notification received event and its notification (the SDK's
// INotificationReceivedEvent/INotification, under the names the tree gives them; the SDK is not served and
// the com.onesignal stand-in carries only 3.x/4.x members). The members narada's extension and payload read.
package unnamed

import android.content.Context
import org.json.JSONObject

class OneSignalNotification(
    val title: String?,
    val body: String?,
    val additionalData: JSONObject?,
    val launchUrl: String?,
    val sentTime: Long,
    val largeIcon: String?,
)

class NotificationReceivedEvent(val context: Context, val notification: OneSignalNotification) {
    /** Set by [preventDefault]: the SDK does not display this notification itself. */
    @Volatile
    var isPreventDefault: Boolean = false
        private set

    fun preventDefault() {
        isPreventDefault = true
    }
}
