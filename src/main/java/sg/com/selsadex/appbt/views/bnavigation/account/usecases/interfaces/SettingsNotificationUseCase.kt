package sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces

/** The notifications toggle of the settings. */
interface SettingsNotificationUseCase {
    fun enableNotification(enabled: Boolean)
    fun isNotificationEnabled(): Boolean
}
