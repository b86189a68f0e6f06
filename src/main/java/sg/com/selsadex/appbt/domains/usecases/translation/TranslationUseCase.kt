/*
 * Fetches a translated string from the repository as an RxJava Single and sets which threads the
 * request and its result run on.
 */
package sg.com.selsadex.appbt.domains.usecases.translation

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.data.db.repo.translation.TranslationLanguage
import sg.com.selsadex.appbt.data.db.repo.translation.TranslationRepo

class TranslationUseCase(private val translationRepo: TranslationRepo) {

    fun getTranslatedText(
        from: TranslationLanguage,
        to: TranslationLanguage,
        text: String
    ): Single<String> {
        // subscribeOn runs the subscription on the IO pool; observeOn then delivers the string or
        // error on the Android main thread.
        return translationRepo.getTranslatedText(from, to, text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
