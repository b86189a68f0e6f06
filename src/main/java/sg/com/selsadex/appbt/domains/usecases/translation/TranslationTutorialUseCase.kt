/*
 * Stores one on/off translation flag in SharedPreferences under a fixed key.
 */
package sg.com.selsadex.appbt.domains.usecases.translation

import android.content.SharedPreferences
import sg.com.selsadex.appbt.utils.set

class TranslationTutorialUseCase(private val sharedPreferences: SharedPreferences) {

    /**
     * Returns true when the key has never been written, so translation starts enabled.
     */
    fun isTranslationEnabled() = sharedPreferences.getBoolean(IS_TRANSLATION_ENABLED, true)

    fun enableTranslation(enable: Boolean) {
        sharedPreferences[IS_TRANSLATION_ENABLED] = enable
    }

    companion object {
        private const val IS_TRANSLATION_ENABLED = "is_translation_enabled"
    }
}
