/*
 * Pairs a section name with its list of CoverData, empty by default.
 */
package sg.com.selsadex.pdfdirector.models

data class PastCover(
    var sectionName: String = "",
    var covers: List<CoverData> = listOf()
)
