/*
 * Holds a keyword's id and name, each defaulting when absent from JSON.
 */
package sg.com.selsadex.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keyword(val id: Long = 0,
                   val name: String = "")
