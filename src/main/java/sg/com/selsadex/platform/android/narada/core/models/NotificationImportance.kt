/*
 * Maps between these importance levels and the NotificationManager importance integers in both
 * directions. The reverse lookup scans every entry through toAndroidImportance, so the two
 * functions must stay in step.
 */
package sg.com.selsadex.platform.android.narada.core.models

import android.app.NotificationManager

/**
 * Enum for notification importance levels.
 */
enum class NotificationImportance {
    DEFAULT,
    HIGH,
    LOW,
    MIN,
    NONE,
    MAX;

    /**
     * Convert to Android NotificationManager importance constant.
     */
    fun toAndroidImportance(): Int {
        return when (this) {
            NONE -> NotificationManager.IMPORTANCE_NONE
            MIN -> NotificationManager.IMPORTANCE_MIN
            LOW -> NotificationManager.IMPORTANCE_LOW
            DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
            HIGH -> NotificationManager.IMPORTANCE_HIGH
            MAX -> NotificationManager.IMPORTANCE_MAX
        }
    }

    companion object {
        /**
         * Create NotificationImportance from Android importance constant.
         */
        fun fromAndroidImportance(importance: Int): NotificationImportance {
            // Any integer with no matching entry, such as an unrecognised constant, falls back to
            // DEFAULT instead of failing.
            return entries.find { it.toAndroidImportance() == importance } ?: DEFAULT
        }
    }
}
