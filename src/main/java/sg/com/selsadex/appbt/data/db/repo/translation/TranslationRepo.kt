package sg.com.selsadex.appbt.data.db.repo.translation

import io.reactivex.Single

/** Translates text of the article page from one language to another. */
interface TranslationRepo {
    fun getTranslatedText(from: TranslationLanguage, to: TranslationLanguage, text: String): Single<String>
}
