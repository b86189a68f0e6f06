/*
 * Holds one AR entry. Gson maps only name and extra from named JSON keys, while the lists, audio
 * and resource path fields start empty or null.
 */
package sg.com.selsadex.istanaar

import com.google.gson.annotations.SerializedName
import java.util.Collections

data class ArModel(
        @SerializedName("name")
        var name: String = "",
        @SerializedName("extra")
        var extra: String = "",
        var hotspots: List<String> = Collections.emptyList(),
        var models: MutableList<MultipartModel> = mutableListOf(),
        var audio: String? = null,
        var resourcePath: String = "",
        var resourceName: String = ""
)
