package sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces

/** Reading appearance: text size, dark appearance, language/region and the speech speed. */
interface SettingsAppearanceUseCase {
    fun getAppearanceValue(): Float
    fun getLanguageCode(): String
    fun getRegionCode(): String
    fun getTextToSpeechValue(): Float
    fun enableAppearance(enabled: Boolean)
    fun isAppearanceEnabled(): Boolean
    fun setAppearanceValue(value: Float)
    fun setLanguageCode(languageCode: String)
    fun setRegionCode(regionCode: String)
    fun setTextToSpeechValue(value: Float)
}
