/*
 * Holds one section entry as a Parcelable value whose subsection list nests further entries into a
 * tree.
 */
package sg.com.selsadex.appbt.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import sg.com.selsadex.appbt.domains.enums.SectionItemType

/**
 * Every field has a default; only isExpanded is mutable, so an entry's expansion state can change
 * in place.
 */
@Parcelize
data class SectionItem(
    val code: String = "",
    val name: String = "",
    val feed: String = "",
    val url: String = "",
    val icon: String = "",
    val color: String = "",
    val iconActive: String = "",
    val iconDarkMode: String = "",
    val iconActiveDarkMode: String = "",
    val itemType: SectionItemType = SectionItemType.DEFAULT,
    val subsection: List<SectionItem> = emptyList(),
    var isExpanded: Boolean = false,
) : Parcelable
