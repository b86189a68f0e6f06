/*
 * Pairs a section list with a selected index that defaults to -1, which matches no list position.
 */
package sg.com.selsadex.appbt.model

data class SectionItems(
    val listSectionItem: List<SectionItem> = emptyList(),
    val selectedIndex: Int = -1
)
