package sg.com.selsadex.appbt.data.db.repo.translation

import io.reactivex.Single
import sg.com.selsadex.network.model.translation.GoogleTranslationRequest
import sg.com.selsadex.network.translation.TranslationAPI

/**
 * Translates through the translation API; its key comes from the setting `bt.translation.key`
 * (none in the tree: empty unless the run sets one).
 */
class TranslationRepoImpl(private val translationApi: TranslationAPI) : TranslationRepo {

    override fun getTranslatedText(from: TranslationLanguage, to: TranslationLanguage, text: String): Single<String> =
        translationApi.getTranslation(
            GoogleTranslationRequest(
                key = System.getProperty("bt.translation.key", ""),
                source = from.code,
                target = to.code,
                text = text
            )
        )
}
