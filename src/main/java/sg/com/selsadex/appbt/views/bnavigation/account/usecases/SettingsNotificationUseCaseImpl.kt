/*
 * Passes the AccountRepo to BaseSettingsNotificationUseCaseImpl and adds no behaviour of its own.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo

class SettingsNotificationUseCaseImpl(
    private val accountRepo: AccountRepo
) : BaseSettingsNotificationUseCaseImpl(accountRepo)
