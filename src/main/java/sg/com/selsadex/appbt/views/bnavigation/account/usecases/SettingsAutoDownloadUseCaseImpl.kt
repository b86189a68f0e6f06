/*
 * Maps two auto-download toggles onto AccountRepo. Each enable method saves the flag under its
 * SettingKeys key, and each is-method reads the same key back with false as the fallback, so a
 * toggle that was never saved reads as off.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo.SettingKeys
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAutoDownloadUseCase

class SettingsAutoDownloadUseCaseImpl(
    private val repo: AccountRepo
) : SettingsAutoDownloadUseCase {

    /**
     * Reads the key that enableShinMinEPaperAutoDownload writes.
     */
    override fun isShinMinEPaperAutoDownloadEnabled(): Boolean {
        return repo.getToggleValue(SettingKeys.TOGGLE_SHINMIN_AUTO_DOWNLOAD.key, false)
    }

    override fun enableEPaperAutoDownload(enabled: Boolean) {
        repo.save(SettingKeys.TOGGLE_AUTO_DOWNLOAD.key, enabled)
    }

    override fun enableShinMinEPaperAutoDownload(enabled: Boolean) {
        repo.save(SettingKeys.TOGGLE_SHINMIN_AUTO_DOWNLOAD.key, enabled)
    }

    override fun isEPaperAutoDownloadEnabled(): Boolean {
        return repo.getToggleValue(SettingKeys.TOGGLE_AUTO_DOWNLOAD.key, false)
    }

}
