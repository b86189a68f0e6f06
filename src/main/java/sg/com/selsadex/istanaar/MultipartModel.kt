/*
 * Describes one part of a multipart AR model. Gson maps model, animation, title and audio from
 * named JSON keys. The Viro scene node starts null, scaleStart starts at 1, and both rotation
 * vectors start as default Vector instances.
 */
package sg.com.selsadex.istanaar

import com.google.gson.annotations.SerializedName
import com.viro.core.Node
import com.viro.core.Vector
import java.util.Collections

data class MultipartModel(
        @SerializedName("model")
        var model: String = "",
        @SerializedName("animation")
        var animation: String? = null,
        @SerializedName("title")
        var title: String = "",
        var description: String = "",
        @SerializedName("audio")
        var audio: String? = null,
        var hotspotNodes: List<String> = Collections.emptyList(),
        var scene: Node? = null,
        var scaleStart: Float = 1f,
        var lastRotation: Vector = Vector(),
        var savedRotation: Vector = Vector()
)
