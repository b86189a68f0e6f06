/*
 * Describes one section with a code, level, feed, name, url, type, colours and icons for active
 * and dark modes. Subsection nests further Section values, forming a tree. Each JSON key matches
 * its property name, and absent keys fall back to empty strings, zero or an empty list.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Section(
	@Json(name = "code")
	val code: String? = "",
	@Json(name = "level")
	val level: Int = 0,
	@Json(name = "feed")
	val feed: String? = "",
	@Json(name = "name")
	val name: String? = "",
	@Json(name = "url")
	val url: String? = "",
	@Json(name = "type")
	val type: String? = "",
	@Json(name = "icon")
	val icon: String? = "",
	@Json(name = "textColor")
	val textColor: String? = "",
	@Json(name = "color")
	val color: String? = "",
	@Json(name = "iconActive")
	val iconActive: String? = "",
	@Json(name = "iconDarkMode")
	val iconDarkMode: String? = "",
	@Json(name = "iconActiveDarkMode")
	val iconActiveDarkMode: String? = "",
	@Json(name = "subsection")
	val subsection: List<Section>? = listOf()
)
