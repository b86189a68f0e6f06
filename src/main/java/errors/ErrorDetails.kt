package errors

/** The details sent with a channel error: the failure's type and stack trace. */
object ErrorDetails {
    fun from(error: Throwable): Map<String, String> =
        mapOf("type" to error.javaClass.name, "stackTrace" to error.stackTraceToString())
}
