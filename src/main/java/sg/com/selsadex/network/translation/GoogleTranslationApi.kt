/*
 * Sends a translation request as form fields through a Retrofit service built from the given base
 * URL and client, and reduces the reply to one translated string.
 */
package sg.com.selsadex.network.translation

import io.reactivex.Single
import okhttp3.OkHttpClient
import sg.com.selsadex.network.model.translation.GoogleTranslationRequest
import sg.com.selsadex.network.util.NetworkUtil

class GoogleTranslationApi(
    baseUrl: String,
    okHttpClient: OkHttpClient
) : TranslationAPI {

    /**
     * This is a public mutable field, so callers can swap the generated service after
     * construction.
     */
    @JvmField
    var apiService: GoogleTranslationApiService = NetworkUtil
        .getRetrofit(baseUrl, okHttpClient)
        .create(GoogleTranslationApiService::class.java)

    override fun getTranslation(translateRequest: GoogleTranslationRequest): Single<String> {
        val translationMap = mutableMapOf<String, String>()
        // These keys become the posted form field names, and the request text goes out as q.
        translationMap["key"] = translateRequest.key
        translationMap["target"] = translateRequest.target
        translationMap["source"] = translateRequest.source
        translationMap["q"] = translateRequest.text
        translationMap["format"] = translateRequest.format
        return apiService.translate(translationMap).map {
            // Only the first translation is kept. An empty list throws inside map, which the
            // Single emits as an error.
            it.data.translations[0].translatedText
        }
    }
}
