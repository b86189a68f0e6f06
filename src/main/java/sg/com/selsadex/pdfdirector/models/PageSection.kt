/*
 * Groups a list of PageData under an internal name and a separate display name.
 */
package sg.com.selsadex.pdfdirector.models

data class PageSection(
    var displayName: String = "",
    var name: String = "",
    var listPdf: List<PageData> = listOf()
)
