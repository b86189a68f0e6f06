/*
 * Reads and stores the menu's DeviceLocale under LOCALE_KEY, picking one from the device time zone
 * when nothing is stored.
 */
package sg.com.selsadex.appbt.domains.usecases

import java.util.TimeZone
import sg.com.selsadex.appbt.views.bnavigation.menu.MenuView
import sg.com.selsadex.loginmodule.data.StorageProvider

class SwitchLocaleUseCase(private val storageProvider: StorageProvider) {

    companion object {

        const val LOCALE_KEY = "MenuLocaleKey"
        const val SG_ZONE = "Asia/Singapore"

    }

    var locale: MenuView.DeviceLocale
        get() {
            val locale = storageProvider.getString(LOCALE_KEY)
            // With a blank stored value, only the Asia/Singapore zone maps to SINGAPORE; any other
            // zone gives INTERNATIONAL.
            return if (locale.isBlank()) {
                val timeZone = TimeZone.getDefault()
                if (timeZone.id == SG_ZONE)
                    MenuView.DeviceLocale.SINGAPORE
                else MenuView.DeviceLocale.INTERNATIONAL
            } else {
                // valueOf throws IllegalArgumentException for a stored name that is not a
                // DeviceLocale constant.
                MenuView.DeviceLocale.valueOf(locale)

            }
        }
        set(deviceLocale) {
            storageProvider.setString(LOCALE_KEY, deviceLocale.name)
        }
}
