package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAppearanceUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsAutoDownloadUseCase

/**
 * Holds no state of its own. Appearance, text-to-speech, language and region go to
 * appearanceUseCase, and the e-paper flags go to autoDownloadUseCase, so every read reflects the
 * delegate's current value.
 */
class AccountSettingsUseCaseImpl(
    private val appearanceUseCase: SettingsAppearanceUseCase,
    private val autoDownloadUseCase: SettingsAutoDownloadUseCase
) : AccountSettingsUseCase {

    /**
     * Read-only here. Change it through enableAppearance.
     */
    override val isAppearanceEnabled: Boolean
        get() = appearanceUseCase.isAppearanceEnabled

    override val isEPaperAutoDownloadEnabled: Boolean
        get() = autoDownloadUseCase.isEPaperAutoDownloadEnabled

    override val isShinMinEPaperAutoDownloadEnabled: Boolean
        get() = autoDownloadUseCase.isShinMinEPaperAutoDownloadEnabled

    override var appearanceValue: Float
        get() = appearanceUseCase.appearanceValue
        set(value) {
            appearanceUseCase.appearanceValue = value
        }

    /**
     * Text-to-speech rate is kept by the appearance use case, not by a use case of its own.
     */
    override var textToSpeechValue: Float
        get() = appearanceUseCase.textToSpeechValue
        set(value) {
            appearanceUseCase.textToSpeechValue = value
        }

    override var languageCode: String
        get() = appearanceUseCase.languageCode
        set(languageCode) {
            appearanceUseCase.languageCode = languageCode
        }

    override var regionCode: String
        get() = appearanceUseCase.regionCode
        set(regionCode) {
            appearanceUseCase.regionCode = regionCode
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
