package sg.com.selsadex.appbt.views.notification

/** The notification settings rows' changes: a topic's checkbox and the "pause all" switch. */
interface NotificationsItemListener {
    fun onSectionChecked(topic: String, isChecked: Boolean)
    fun onPauseChecked(isChecked: Boolean)
}
