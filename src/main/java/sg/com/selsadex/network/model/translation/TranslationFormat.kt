/*
 * Pairs each translation format with its lowercase string value.
 */
package sg.com.selsadex.network.model.translation

enum class TranslationFormat(val format: String) {
    TEXT("text"),
    HTML("html"),
}
