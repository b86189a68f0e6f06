/*
 * Links a publication to an optional latest cover and a list of PastCover groups, one per section
 * name.
 */
package sg.com.selsadex.pdfdirector.models

data class PublicationCover(
    var publication: String = "",
    var latestCover: CoverData? = null,
    var pastCovers: List<PastCover> = listOf()
)
