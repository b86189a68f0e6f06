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
    val token: String = "",
    @field:Json(name = "userProfile")
    val userProfile: UserProfile = UserProfile()
) {
    /**
     * Only 2xx codes count as success. For example, 201 gives true, while the default 0 and 404
     * give false.
     */
    val isSuccessful: Boolean
        get() = status in 200..299
}

/** The push service's record of this device's user; anonId is the anonymous id it gave the device. */
@JsonClass(generateAdapter = true)
data class UserProfile(
    @field:Json(name = "anonId")
    val anonId: String = ""
)
