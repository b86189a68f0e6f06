package sg.com.selsadex.appbt.data.db.repo.translation

/** A language of the translation tool; [code] is the code the translation API takes. */
enum class TranslationLanguage(val code: String) {
    ENGLISH("en"),
    CHINESE("zh"),
    MALAY("ms")
}
