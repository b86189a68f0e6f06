/*
 * Saves and reads the notification toggle in the account repository under the TOGGLE_NOTIFICATION
 * key; the class is abstract, so only a subclass can be used.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsNotificationUseCase

abstract class BaseSettingsNotificationUseCaseImpl(
    private val accountRepo: AccountRepo
) : SettingsNotificationUseCase {

    override fun enableNotification(enabled: Boolean) {
        accountRepo.save(AccountRepo.SettingKeys.TOGGLE_NOTIFICATION.key, enabled)
    }

    override fun isNotificationEnabled(): Boolean {
        // This reads the same key that enableNotification writes, so a saved value is read back.
        return accountRepo.getToggleValue(AccountRepo.SettingKeys.TOGGLE_NOTIFICATION.key)
    }
}
