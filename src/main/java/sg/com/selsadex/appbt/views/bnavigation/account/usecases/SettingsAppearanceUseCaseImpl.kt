/*
 * Reads and writes the account screen's appearance, language, region and text-to-speech settings
 * through AccountRepo, each under its own SettingKeys key. Every getter passes the repo a default:
 * 2f for appearance, 1f for speech speed, true for the appearance toggle, and the default locale's
 * language and country for the two codes. Setters hand values to the repo as given, with no range
 * check.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import java.util.Locale
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo.SettingKeys
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAppearanceUseCase

class SettingsAppearanceUseCaseImpl(private val accountRepo: AccountRepo) :
    SettingsAppearanceUseCase {

    override fun getAppearanceValue(): Float =
        accountRepo.getFloatValue(key = SettingKeys.VALUE_APPEARANCE.key, APPEARANCE_DEFAULT_VALUE)

    /**
     * Locale.getDefault() is read on each call, so until a code is saved the default follows the
     * current locale.
     */
    override fun getLanguageCode(): String =
        accountRepo.getStringValue(key = SettingKeys.LANGUAGE_CODE.key, Locale.getDefault().language)

    override fun getRegionCode(): String =
        accountRepo.getStringValue(key = SettingKeys.REGION_CODE.key, Locale.getDefault().country)

    override fun getTextToSpeechValue(): Float =
        accountRepo.getFloatValue(key = SettingKeys.VALUE_TEXT_TO_SPEECH.key, 1f)

    override fun enableAppearance(enabled: Boolean) {
        accountRepo.save(key = SettingKeys.TOGGLE_APPEARANCE.key, enabled)
    }

    /**
     * The appearance toggle defaults to true, so appearance counts as enabled until
     * enableAppearance(false) is saved.
     */
    override fun isAppearanceEnabled(): Boolean = accountRepo.getToggleValue(key = SettingKeys.TOGGLE_APPEARANCE.key, true)

    override fun setAppearanceValue(value: Float) {
        accountRepo.save(key = SettingKeys.VALUE_APPEARANCE.key, value)
    }

    override fun setLanguageCode(languageCode: String) {
        accountRepo.save(key = SettingKeys.LANGUAGE_CODE.key, languageCode)
    }

    override fun setRegionCode(regionCode: String) {
        accountRepo.save(key = SettingKeys.REGION_CODE.key, regionCode)
    }

    override fun setTextToSpeechValue(value: Float) {
        accountRepo.save(key = SettingKeys.VALUE_TEXT_TO_SPEECH.key, value)
    }

    companion object {
        /**
         * Appearance value returned while none has been saved.
         */
        const val APPEARANCE_DEFAULT_VALUE = 2f
    }

}
