/*
 * Contract for turning a GoogleTranslationRequest into a Single that emits the translated text.
 */
package sg.com.selsadex.network.translation

import io.reactivex.Single
import sg.com.selsadex.network.model.translation.GoogleTranslationRequest

interface TranslationAPI {

    fun getTranslation(translateRequest: GoogleTranslationRequest): Single<String>
}
