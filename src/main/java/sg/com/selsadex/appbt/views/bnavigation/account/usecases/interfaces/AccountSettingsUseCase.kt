/*
 * Declares the account settings contract: four mutable values (region, language, text-to-speech
 * and appearance) plus setters and getters for three boolean toggles.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces

interface AccountSettingsUseCase {
    var regionCode: String
    var languageCode: String
    var textToSpeechValue: Float
    var appearanceValue: Float
    fun enableEPaperAutoDownload(enabled: Boolean)
    fun enableShinMinEPaperAutoDownload(enabled: Boolean)
    fun enableAppearance(enabled: Boolean)
    fun isAppearanceEnabled(): Boolean
    fun isEPaperAutoDownloadEnabled(): Boolean
    fun isShinMinEPaperAutoDownloadEnabled(): Boolean
}
