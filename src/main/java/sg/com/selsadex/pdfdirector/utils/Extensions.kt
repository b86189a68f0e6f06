/*
 * Removes a trailing ".pdf" only when a character precedes it, so "a.pdf" becomes "a" but ".pdf"
 * stays.
 */
package sg.com.selsadex.pdfdirector.utils

fun String.removePdfSuffix(): String {
    return if (Regex(".+\\.pdf($)").containsMatchIn(this)) dropLast(
        ".pdf".length
    ) else this
}
