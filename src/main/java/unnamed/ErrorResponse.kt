/*
 * Serializable failure response, tagged "failure", holding a code, a message and multi-valued
 * headers.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("failure")
open class ErrorResponse(
    val errorCode: Int,
    val errorMessage: String,
    open val responseHeaders: Map<String, List<String>>,
) :
    Response2() {
    /**
     * Defaults headers to an empty map.
     */
    constructor(errorCode: Int, errorMessage: String) : this(errorCode, errorMessage, emptyMap())
}
