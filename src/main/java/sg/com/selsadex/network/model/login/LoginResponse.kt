/*
 * Login reply model that Moshi reads and writes and Android can pass in a Parcel; data may be null
 * and only resultCode has a default.
 */
package sg.com.selsadex.network.model.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LoginResponse(
        @Json(name = "code")
        val code: Int,
        @Json(name = "data")
        val data: LoginData?,
        @Json(name = "message")
        val message: String,
        @Json(name = "resultCode")
        val resultCode: String = "") : Parcelable {
    companion object {
        val default: LoginResponse
            get() {
                // Each read builds a new instance with code 0, no data and empty strings.
                return LoginResponse(0, null, "")
            }
    }
}
