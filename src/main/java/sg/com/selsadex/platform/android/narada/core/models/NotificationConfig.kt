package sg.com.selsadex.platform.android.narada.core.models

import androidx.annotation.DrawableRes

/**
 * Kotlin data class for configuring notification appearance.
 */
data class NotificationConfig(
    @param:DrawableRes val smallIcon: Int,
    @param:DrawableRes val largeIcon: Int? = null,
)
