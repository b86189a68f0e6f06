package sg.com.selsadex.network.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * A news section (and its subsections) as the menu and the section feeds use it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Section(
    val code: String = "",
    val level: Int = 0,
    val feed: String = "",
    val name: String = "",
    val url: String = "",
    val type: String = "",
    val icon: String = "",
    val textColor: String = "",
    val color: String = "",
    val iconActive: String = "",
    val iconDarkMode: String = "",
    val iconActiveDarkMode: String = "",
    val subsection: List<Section> = emptyList(),
    val tagging: String? = null
) : Parcelable
