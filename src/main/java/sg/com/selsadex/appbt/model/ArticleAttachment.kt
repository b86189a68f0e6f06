/*
 * Names an article attachment and its URL; either field falls back to its default when omitted.
 */
package sg.com.selsadex.appbt.model

data class ArticleAttachment(
    val name: String = "",
    val url: String = ""
)
