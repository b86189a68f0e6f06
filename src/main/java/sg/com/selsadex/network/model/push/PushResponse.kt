package sg.com.selsadex.network.model.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushResponse(
    @field:Json(name = "code")
    val status: Int = 0,
    @field:Json(name = "message")
    val message: String? = "",
    @field:Json(name = "data")
    val data: Topics? = Topics(),
    val type: PushApiActionType? = null,
    val topic: String = "",
    val token: String = ""
) {
    /**
     * Only 2xx codes count as success. For example, 201 gives true, while the default 0 and 404
     * give false.
     */
    val isSuccessful: Boolean
        get() = status in 200..299
}
