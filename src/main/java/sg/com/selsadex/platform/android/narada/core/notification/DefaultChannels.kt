package sg.com.selsadex.platform.android.narada.core.notification

/**
 * Default channel configurations provided by the library.
 * These provide sensible defaults that can be used out of the box.
 */
enum class DefaultChannels(
    val channelName: String,
    val channelDescription: String = "",
) {
    /**
     * Each entry passes its own description; the empty default only covers entries that omit one.
     */
    AUTO_DOWNLOAD("E-Paper Download", "Silent updates when your daily edition is ready"),
    GENERAL("Latest News","Notifications for top stories and news updates");
}
