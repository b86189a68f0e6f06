package sg.com.selsadex.platform.android.narada.core.models

import android.app.NotificationChannel

/**
 * Kotlin data class for configuring notification channels.
 */
data class NotificationChannelConfig(
    val channelId: String,
    val channelName: String,
    val description: String? = null,
    val importance: NotificationImportance = NotificationImportance.DEFAULT,
    val customizationCallback: (NotificationChannel) -> Unit = {}
)
