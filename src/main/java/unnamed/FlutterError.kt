/*
 * Throwable carrying a code, an optional message and an optional details object.
 */
package unnamed

internal class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null,
) : Throwable()
