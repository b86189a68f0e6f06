/*
 * Holds a credit's name, type and ordering number, each defaulted when missing.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credit(
    val name: String = "",
    val type: String = "",
    val order: Int = 0,
)
