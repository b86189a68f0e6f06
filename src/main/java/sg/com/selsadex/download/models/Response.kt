/*
 * Holds a status code, an optional stream and a length; isSuccessful accepts codes 200 through
 * 299.
 */
package sg.com.selsadex.download.models

import com.squareup.moshi.JsonClass
import java.io.InputStream

@JsonClass(generateAdapter = true)
data class Response(
    val code: Int,
    val stream: InputStream? = null,
    val contentLength: Long = -1L
) {
    val isSuccessful: Boolean get() = code in 200..299
}
