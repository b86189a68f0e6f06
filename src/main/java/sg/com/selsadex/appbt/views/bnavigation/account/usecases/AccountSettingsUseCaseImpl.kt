/*
 * Gathers two narrower use cases behind the single AccountSettingsUseCase interface. Appearance,
 * text-to-speech rate, language and region go to the appearance use case. Both e-paper
 * auto-download flags go to the auto-download use case. Every member forwards one call with no
 * caching or checks, so each read returns whatever the delegate gives at that moment.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAppearanceUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAutoDownloadUseCase

class AccountSettingsUseCaseImpl(
    private val appearanceUseCase: SettingsAppearanceUseCase,
    private val autoDownloadUseCase: SettingsAutoDownloadUseCase
) : AccountSettingsUseCase {

    override fun isAppearanceEnabled(): Boolean = appearanceUseCase.isAppearanceEnabled()

    override fun isEPaperAutoDownloadEnabled(): Boolean = autoDownloadUseCase.isEPaperAutoDownloadEnabled()

    /**
     * This flag is separate from the plain e-paper one, though both are kept in the auto-download
     * use case.
     */
    override fun isShinMinEPaperAutoDownloadEnabled(): Boolean = autoDownloadUseCase.isShinMinEPaperAutoDownloadEnabled()

    override var appearanceValue: Float
        get() = appearanceUseCase.getAppearanceValue()
        set(value) {
            appearanceUseCase.setAppearanceValue(value)
        }

    /**
     * The text-to-speech settings model reads this when it builds its list and writes it when the
     * rate changes. The rate lives in the appearance use case, not in a store of its own.
     */
    override var textToSpeechValue: Float
        get() = appearanceUseCase.getTextToSpeechValue()
        set(value) {
            appearanceUseCase.setTextToSpeechValue(value)
        }

    /**
     * languageCode and regionCode are separate properties, and each set updates only its own
     * value.
     */
    override var languageCode: String
        get() = appearanceUseCase.getLanguageCode()
        set(languageCode) {
            appearanceUseCase.setLanguageCode(languageCode)
        }

    override var regionCode: String
        get() = appearanceUseCase.getRegionCode()
        set(regionCode) {
            appearanceUseCase.setRegionCode(regionCode)
        }

    override fun enableAppearance(enabled: Boolean) {
        appearanceUseCase.enableAppearance(enabled)
    }

    override fun enableEPaperAutoDownload(enabled: Boolean) {
        autoDownloadUseCase.enableEPaperAutoDownload(enabled)
    }

    override fun enableShinMinEPaperAutoDownload(enabled: Boolean) {
        autoDownloadUseCase.enableShinMinEPaperAutoDownload(enabled)
    }
}
